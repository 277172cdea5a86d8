/* Stand-in for the host application's class: an IP (e.g. "I2C") with its instance name (e.g. "I2C1") and the modes set on it. */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

public class IP {

	private String name;
	private String instanceName;
	private List<Mode> modesSet = new ArrayList<Mode>();

	public IP(String _name, String _instanceName) {
		this.name = _name;
		this.instanceName = _instanceName;
	}

	public String getName() {
		return name;
	}

	public String getInstanceName() {
		return instanceName;
	}

	/**
	 * The modes currently set on this instance, empty when none.
	 */
	public List<Mode> getModesSet() {
		return modesSet;
	}

	public void setModesSet(List<Mode> modes) {
		modesSet = modes;
	}
}
