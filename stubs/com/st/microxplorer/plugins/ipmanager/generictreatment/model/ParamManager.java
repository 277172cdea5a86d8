/* Stand-in for the host application's class: the parameters of an IP and their configuration state. */
package com.st.microxplorer.plugins.ipmanager.generictreatment.model;

import com.st.microxplorer.mcu.IP;

public class ParamManager {

	private IP ip;

	public ParamManager(IP _ip) {
		ip = _ip;
	}

	public String getConfigurationState() {
		if (ip.getModesSet().isEmpty() == false) {
			return "CONFIGURED";
		}
		return "NOT_CONFIGURED";
	}
}
