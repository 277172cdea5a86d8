package com.st.microxplorer.plugins.ip.plateformsettings.gui;

import java.awt.Window;

import javax.swing.JTabbedPane;

/**
 * Configuration panel of a middleware. The host adds to it the common component tabs of the IP,
 * such as "Platform Settings". It is made with the window it is shown in.
 */
public class MiddleWareTabbedPanel extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	public MiddleWareTabbedPanel(Window _parent) {
		super();
	}
}
