/*
 * Remote contract of the bot platform; each call declares RemoteException, so callers must handle
 * network or server failures as checked exceptions.
 */
package de.dravelor.bbp.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface BusinessBotInterface extends Remote {
	  String pingBusinessBotPlatform(String echoStr) throws RemoteException;
	  public boolean createMessageEventAndJob(String apiId, String apiKey, String jsonMessageEvent, String defaultLanguage) throws RemoteException;
	  public boolean createSystemEventAndJob(String apiId, String apiKey, String jsonSystemEvent, int botId) throws RemoteException;
	}
