/* Stand-in for the host application's class: a board component with the IP, IP mode and template files used to generate its code. */
package com.st.microxplorer.codegenerator;

import java.util.List;

public class RefBspComponent {

	private String name;
	private String bspIpName;
	private String bspModeName;
	private List<String> files;

	public RefBspComponent(String _name, String _bspIpName, String _bspModeName, List<String> _files) {
		this.name = _name;
		this.bspIpName = _bspIpName;
		this.bspModeName = _bspModeName;
		this.files = _files;
	}

	public String getName() {
		return name;
	}

	public String getbspIpName() {
		return bspIpName;
	}

	public String getbspModeName() {
		return bspModeName;
	}

	public List<String> getFiles() {
		return files;
	}
}
