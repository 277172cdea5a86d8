/* Stand-in for the host application's interface of the same name; the plug-in uses none of its members. */
package com.st.microxplorer.mcu;

public interface McuChangeEvents {
}
