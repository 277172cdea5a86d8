/* Stand-in for the host application's class: remembers which plug-in class serves the IPs whose name matches a pattern. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import java.util.LinkedHashMap;

public class IpPluginManagement {

	private static LinkedHashMap<String, Class> views = new LinkedHashMap<String, Class>();

	public static void registerViewForDebug(Class pluginClass, String ipPattern) {
		views.put(ipPattern, pluginClass);
	}

	/**
	 * Plug-in classes keyed by the IP name pattern they serve.
	 */
	public static LinkedHashMap<String, Class> getViews() {
		return views;
	}
}
