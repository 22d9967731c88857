package de.dravelor.businesslogicapi.common.database;

import java.util.HashMap;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatabaseManager {
	
	static Logger logger = (Logger) Logger.getLogger(LogManager.class.getName());

	private static volatile DatabaseManager instance;
	private static volatile DatabaseConnection connection;
	
	private static String tenantId;
	private static String accountId;
	private static HashMap<String, String> pluginMap;

	private DatabaseManager(HashMap<String, String> pluginMap) {
		connection = new DatabaseConnection(pluginMap);
	}
	
	/**
	 * Every call overwrites the static ids and map, but only the first call's map is used to build
	 * the shared connection.
	 */
	public static DatabaseManager getInstance(String myTenantId, String myAccountId, HashMap<String, String> myPluginMap) {
		
		tenantId = myTenantId;
		accountId = myAccountId;
		pluginMap = myPluginMap;
		
		// Double-checked locking: the volatile instance field lets other threads see a fully built
		// manager without taking the lock.
		if (instance == null) { 
			synchronized (DatabaseManager.class) {
                if (instance == null) {    // <--- prevents a second instance
                	instance = new DatabaseManager(pluginMap);
                }
                return instance;
            }
		}
		
		return instance;
	}

	/**
	 * @return the shared connection, built by the first getInstance call
	 */
	public DatabaseConnection getConnection() {
		return connection;
	}

}
