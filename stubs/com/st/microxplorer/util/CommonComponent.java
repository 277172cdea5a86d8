/* Stand-in for the host application's class: the registry of common component providers, read by the host. */
package com.st.microxplorer.util;

import java.util.LinkedHashMap;

public class CommonComponent {

	private static LinkedHashMap<String, CommonComponentProvider> providers = new LinkedHashMap<String, CommonComponentProvider>();

	public static void addProvider(String name, CommonComponentProvider provider) {
		providers.put(name, provider);
	}

	public static LinkedHashMap<String, CommonComponentProvider> getProviders() {
		return providers;
	}
}
