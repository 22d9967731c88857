package de.dravelor.businesslogicapi.common.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatabaseManager {
	
	static Logger logger = Logger.getLogger(LogManager.class.getName());

	private static final HashMap<List<String>, DatabaseManager> instances = new HashMap<List<String>, DatabaseManager>();
	private final DatabaseConnection connection;
	
	private static String tenantId;
	private static String accountId;
	private static HashMap<String, String> pluginMap;

	private DatabaseManager(HashMap<String, String> pluginMap) {
		connection = new DatabaseConnection(pluginMap);
	}
	
	/**
	 * Every call overwrites the static ids and map. Each tenant and account gets its own manager,
	 * whose connection is built from the map of its first call.
	 */
	public static synchronized DatabaseManager getInstance(String myTenantId, String myAccountId, HashMap<String, String> myPluginMap) {
		
		tenantId = myTenantId;
		accountId = myAccountId;
		pluginMap = myPluginMap;
		
		List<String> key = Arrays.asList(tenantId, accountId);
		DatabaseManager instance = instances.get(key);
		if (instance == null) {    // <--- prevents a second instance for the same tenant and account
			instance = new DatabaseManager(pluginMap);
			instances.put(key, instance);
		}
		
		return instance;
	}

	/**
	 * @return the connection of this tenant and account, built by their first getInstance call
	 */
	public DatabaseConnection getConnection() {
		return connection;
	}

}
