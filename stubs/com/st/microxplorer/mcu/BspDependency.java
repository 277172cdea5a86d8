/* Stand-in for the host application's class: a board component that a middleware mode needs, and the IP and IP mode that can drive it. */
package com.st.microxplorer.mcu;

public class BspDependency {

	public String bspName;
	public String bspIPname;
	public String bspModeName;
	public String bspComment;

	public BspDependency(String _bspName, String _bspIPname, String _bspModeName, String _bspComment) {
		bspName = _bspName;
		bspIPname = _bspIPname;
		bspModeName = _bspModeName;
		bspComment = _bspComment;
	}
}
