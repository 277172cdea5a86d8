/* Stand-in for the host application's class: base of an IP plug-in, given its IP and the window the host shows it in. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.awt.Window;

public abstract class IPUIPlugin {

	protected IP ip;
	private Window parent;

	public Window getParent() {
		return parent;
	}

	public void setParent(Window _parent) {
		parent = _parent;
	}

	public void setIp(IP _ip) {
		ip = _ip;
	}

	public abstract Component getUI();

	public abstract String getConfigurationState();
}
