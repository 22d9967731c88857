/*
 * Calls the bot platform over Java RMI on the local host: each public method looks up the object
 * bound as "businessBotInterface" in the registry at the configured port and forwards its
 * arguments to it. Any exception is printed and turned into null or false, so a caller cannot tell
 * a remote false result from a failed call.
 */
package de.dravelor.bbp.rmi;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class RMIClient {
  public static final String BBP_SYSTEM_RMI_HOST_DEFAULT = "127.0.0.1";
  public static final int BBP_SYSTEM_RMI_PORT_DEFAULT = 1099;
  
  public int bbpRMIPort;
  
  public RMIClient(){
	  this.bbpRMIPort = BBP_SYSTEM_RMI_PORT_DEFAULT;
  }
  
  public RMIClient(int customRMIPort){
	  this.bbpRMIPort = customRMIPort;
  }
  
  public String pingBusinessBotPlatform(String echoStr){
	  try{
		  // A new registry stub and a new lookup are made on every call; getRegistry does not
		  // connect by itself, so an unreachable registry only shows up at lookup.
		  Registry myRegistry = LocateRegistry.getRegistry(BBP_SYSTEM_RMI_HOST_DEFAULT, this.bbpRMIPort);
		  BusinessBotInterface impl = (BusinessBotInterface) myRegistry.lookup("businessBotInterface");
		  return impl.pingBusinessBotPlatform(echoStr);
	  } catch(Exception e) {
		  e.printStackTrace();
		  return null;
	  }
  }

  public boolean createMessageEventAndJob(String apiId, String apiKey, String jsonMessageEvent, String defaultLanguage){
	  try{
		  Registry myRegistry = LocateRegistry.getRegistry(BBP_SYSTEM_RMI_HOST_DEFAULT, this.bbpRMIPort);
		  BusinessBotInterface impl = (BusinessBotInterface) myRegistry.lookup("businessBotInterface");
		  return impl.createMessageEventAndJob(apiId, apiKey, jsonMessageEvent, defaultLanguage);
	  } catch(Exception e){
		  e.printStackTrace();
		  return false;
	  }
  }
  
  public boolean createSystemEventAndJob(String apiId, String apiKey, String jsonSystemEvent, int botId){
	  try{
		  Registry myRegistry = LocateRegistry.getRegistry(BBP_SYSTEM_RMI_HOST_DEFAULT, this.bbpRMIPort);
		  BusinessBotInterface impl = (BusinessBotInterface) myRegistry.lookup("businessBotInterface");
		  return impl.createSystemEventAndJob(apiId, apiKey, jsonSystemEvent, botId);
	  } catch(Exception e){
		  e.printStackTrace();
		  return false;
	  }
  }

  /**
   * Pings the platform on the default port and prints the echoed text, or null if the call failed.
   */
  public static void main(String[] args){
	  RMIClient rmiClient = new RMIClient();
	  System.out.println("Message from Business Bot Platform: " + rmiClient.pingBusinessBotPlatform("Ping the Business Bot Platform"));
  }
  
}
