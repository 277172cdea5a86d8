/* Stand-in for the host application's class: a mode that can be set on an IP. */
package com.st.microxplorer.mcu;

public class Mode {

	private String name;

	public Mode(String _name) {
		this.name = _name;
	}

	public String getName() {
		return name;
	}
}
