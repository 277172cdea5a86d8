/* Stand-in for the host application's interface: a provider of a common component tab in an IP's configuration window. */
package com.st.microxplorer.util;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;

public interface CommonComponentProvider {

	Component getCommonComponent(IP ip);

	Component getCommonComponentPropertyChangeFirer(IP ip);

	ActionDoneListener getActionDoneListener();

	void setSpecificCodeInput();

	String getCommonComponentState(IP ip);

	boolean isCommonComponentSupported(IP ip);
}
