/*
 * Stand-in for the Business Bot Platform server; it is not part of the library. It answers the
 * calls of de.dravelor.bbp.rmi.RMIClient so that the client can be run and tested on this machine:
 * it echoes pings and accepts events only for its own account, printing them instead of creating jobs.
 */
package platform;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import org.json.JSONException;
import org.json.JSONObject;

import de.dravelor.bbp.rmi.BusinessBotInterface;
import de.dravelor.bbp.rmi.RMIClient;
import de.dravelor.businesslogicapi.common.ConstantsCommon;

public class BusinessBotPlatform implements BusinessBotInterface {

	/**
	 * Kept so that neither the registry nor the exported platform is garbage-collected and unexported.
	 */
	static Registry registry;
	static BusinessBotPlatform platform;

	private final String apiId;
	private final String apiKey;

	private BusinessBotPlatform(String apiId, String apiKey) {
		this.apiId = apiId;
		this.apiKey = apiKey;
	}

	public String pingBusinessBotPlatform(String echoStr) {
		return echoStr;
	}

	public boolean createMessageEventAndJob(String apiId, String apiKey, String jsonMessageEvent, String defaultLanguage) {
		if (!accepts(apiId, apiKey, jsonMessageEvent)) {
			return false;
		}
		System.out.println("Message event " + jsonMessageEvent + " with default language " + defaultLanguage);
		return true;
	}

	public boolean createSystemEventAndJob(String apiId, String apiKey, String jsonSystemEvent, int botId) {
		if (!accepts(apiId, apiKey, jsonSystemEvent)) {
			return false;
		}
		System.out.println("System event " + jsonSystemEvent + " for bot " + botId);
		return true;
	}

	private boolean accepts(String apiId, String apiKey, String jsonEvent) {
		if (this.apiId == null || !this.apiId.equals(apiId) || this.apiKey == null || !this.apiKey.equals(apiKey)) {
			return false;
		}
		try {
			new JSONObject(jsonEvent);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Binds the stand-in as "businessBotInterface" in a new registry on the given port; its account
	 * comes from the BusinessBotPlatform.Account.ApiId and .ApiKey system properties.
	 */
	public static void start(int port) throws RemoteException {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		platform = new BusinessBotPlatform(
				System.getProperty(ConstantsCommon.BUSINESSBOTPLATFORM_ACCOUNT_APIID),
				System.getProperty(ConstantsCommon.BUSINESSBOTPLATFORM_ACCOUNT_APIKEY));
		registry = LocateRegistry.createRegistry(port);
		registry.rebind("businessBotInterface", UnicastRemoteObject.exportObject(platform, 0));
	}

	public static void main(String[] args) throws RemoteException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : RMIClient.BBP_SYSTEM_RMI_PORT_DEFAULT;
		start(port);
		System.out.println("Business Bot Platform stand-in ready on port " + port);
	}
}
