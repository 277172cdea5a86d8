package com.st.microxplorer.plugins.ip.plateformsettings.model;

/**
 * One proposed solution of a bsp dependency: a pin such as "PA5", an IP instance such as "I2C1",
 * or "No Solution found". The combo boxes and the table cells show its name.
 */
public class Solution {

	private String name;

	public Solution(String _name) {
		this.name = _name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
