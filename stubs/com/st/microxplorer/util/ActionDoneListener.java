/* Stand-in for the host application's interface: told which button closed or applied a configuration window. */
package com.st.microxplorer.util;

import com.st.microxplorer.mcu.IP;

public interface ActionDoneListener {

	String CANCEL = "CANCEL";
	String APPLY = "APPLY";
	String OK = "OK";

	void done(Object action, IP ip);
}
