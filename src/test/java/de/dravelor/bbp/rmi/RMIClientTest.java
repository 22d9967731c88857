/*
 * Starts the platform server from platform.BusinessBotPlatform once for the class on a free local
 * port, then calls it through RMIClient. A ping comes back unchanged. Events succeed only with
 * account id1/key1 and a JSON body. A client on a port where nothing listens gets null or false
 * instead of an exception.
 */
package de.dravelor.bbp.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

import de.dravelor.businesslogicapi.common.ConstantsCommon;
import platform.BusinessBotPlatform;

public class RMIClientTest {

	static final String EVENT = "{\"text\":\"hello\"}";
	static RMIClient client;

	/**
	 * Port 0 makes the system pick a free port; the socket is closed before the port is used, so
	 * the port is only free at that moment.
	 */
	static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@BeforeClass
	public static void startPlatform() throws Exception {
		// These must be set before start, which reads the account from them.
		System.setProperty(ConstantsCommon.BUSINESSBOTPLATFORM_ACCOUNT_APIID, "id1");
		System.setProperty(ConstantsCommon.BUSINESSBOTPLATFORM_ACCOUNT_APIKEY, "key1");
		int port = freePort();
		BusinessBotPlatform.start(port);
		client = new RMIClient(port);
	}

	@Test
	public void pingReturnsTheEcho() {
		assertEquals("Ping", client.pingBusinessBotPlatform("Ping"));
	}

	@Test
	public void eventsNeedTheAccountAndJson() {
		assertTrue(client.createMessageEventAndJob("id1", "key1", EVENT, ConstantsCommon.CONTENT_LANGUAGE_EN_US));
		assertFalse(client.createMessageEventAndJob("id1", "wrong", EVENT, ConstantsCommon.CONTENT_LANGUAGE_EN_US));
		assertFalse(client.createMessageEventAndJob("id1", "key1", "no json", ConstantsCommon.CONTENT_LANGUAGE_EN_US));
		assertTrue(client.createSystemEventAndJob("id1", "key1", EVENT, 4));
		assertFalse(client.createSystemEventAndJob("id1", "wrong", EVENT, 4));
		assertFalse(client.createSystemEventAndJob("id1", "key1", "no json", 4));
	}

	@Test
	public void callsFailWhenNothingListens() throws IOException {
		// A fresh free port has no registry bound to it.
		RMIClient nobody = new RMIClient(freePort());
		assertNull(nobody.pingBusinessBotPlatform("Ping"));
		assertFalse(nobody.createMessageEventAndJob("id1", "key1", EVENT, ConstantsCommon.CONTENT_LANGUAGE_EN_US));
		assertFalse(nobody.createSystemEventAndJob("id1", "key1", EVENT, 4));
	}
}
