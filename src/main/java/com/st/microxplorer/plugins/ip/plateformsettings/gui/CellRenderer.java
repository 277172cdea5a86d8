package com.st.microxplorer.plugins.ip.plateformsettings.gui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the text and solution columns: the value's text, centred as the table header is.
 */
public class CellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	public CellRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
	}
}
