package de.dravelor.businesslogicapi.common;

import java.util.HashMap;

public class Utilities {

	/**
	 * Returns the value that the plugin's settings map holds under the given key, e.g.
	 * "Database.MySQL.URL", or null when the key is not set.
	 * 
	 * @param pluginMap the plugin's settings, read from its properties
	 * @param attribute the key to look up
	 * @return the value of the key
	 */
	public static String getAttributeFromPropertiesFile(HashMap<String, String> pluginMap, String attribute) {
		return pluginMap.get(attribute);
	}
}
