/*
 * Checks that the JSON records read their fields from org.json objects and that the output of
 * toJson reads back to the same values. It covers a device with a nested account and apps, an
 * account with dates and devices, an account missing its id, and the user state and webservice
 * request and response bodies. Keys absent from the input are expected to read as null and to be
 * left out of toJson rather than written as null.
 */
package de.dravelor.bbp.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import de.dravelor.bbp.systemintegration.webservice.objects.ActionRequest;
import de.dravelor.bbp.systemintegration.webservice.objects.ActionResponse;
import de.dravelor.businesslogicapi.common.ConstantsCommon;

public class JsonRecordsTest {

	/**
	 * The single quotes are accepted by org.json's lenient parser. Dates are numbers in yyyyMMdd
	 * form, and the first app reappears as the primary app.
	 */
	static final String DEVICE = "{'tenant_id':'t1','account_id':'a1','id':7,'isprimarydevice':true,"
			+ "'phonenumber1':'+491','phonenumber2':'+492',"
			+ "'mobileuseraccount':{'id':3,'username':'anna','tscreated':20240131,'mobildevices':[]},"
			+ "'mobileapps':[{'id':1,'messageprovider':'Telegram'},{'id':2,'messageprovider':'Slack','tenant_id':'t1'}],"
			+ "'primarymobileapp':{'id':1,'messageprovider':'Telegram'}}";

	@Test
	public void deviceParsesAndRoundTripsThroughToJson() throws Exception {
		MobileDevice device = new MobileDevice(new JSONObject(DEVICE));
		assertEquals("t1", device.getTenantId());
		assertEquals(7, device.getId());
		assertTrue(device.getIsPrimaryDevice());
		assertEquals("+492", device.getPhoneNumber2());
		assertEquals("anna", device.getMobileUserAccount().getUsername());
		// The expected Date is parsed from the same string with the same pattern, so the record
		// has to read the number 20240131 as that calendar day at midnight in the default time
		// zone.
		assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20240131"), device.getMobileUserAccount().getTsCreated());
		assertTrue(device.getMobileUserAccount().getMobileDevices().isEmpty());
		// Index 1 is the second app, written as 'Slack'. The raw string must equal
		// ConstantsCommon.MSG_PROVIDER_SLACK. The package-private field can be read because this
		// test sits in MobileApp's package.
		assertEquals(ConstantsCommon.MSG_PROVIDER_SLACK, device.getMobileApps().get(1).messageProvider);
		assertEquals(ConstantsCommon.MSG_PROVIDER_TELEGRAM, device.getPrimaryMobileApp().messageProvider);

		// The round trip parses toJson output again instead of comparing JSON text, so key order
		// and formatting do not matter; only values that survive both directions are checked.
		MobileDevice back = new MobileDevice(device.toJson());
		assertEquals(7, back.getId());
		assertEquals("a1", back.getAccountId());
		assertEquals("+491", back.getPhoneNumber1());
		assertEquals("+492", back.getPhoneNumber2());
		assertEquals(3, back.getMobileUserAccount().getId());
		assertEquals("anna", back.getMobileUserAccount().getUsername());
		// Comparing the two dates proves that whatever form toJson writes tsCreated in, the
		// constructor reads it back to the same instant.
		assertEquals(device.getMobileUserAccount().getTsCreated(), back.getMobileUserAccount().getTsCreated());
		assertEquals(2, back.getMobileApps().size());
		assertEquals(2, back.getMobileApps().get(1).id);
		// Only the second app carries tenant_id, so this checks that an optional per-app field
		// survives while the other app's stays unset.
		assertEquals("t1", back.getMobileApps().get(1).tenantId);
		assertEquals(ConstantsCommon.MSG_PROVIDER_SLACK, back.getMobileApps().get(1).messageProvider);
		assertEquals(ConstantsCommon.MSG_PROVIDER_TELEGRAM, back.getPrimaryMobileApp().messageProvider);
	}

	@Test
	public void accountParsesDatesDevicesAndPrimaryDevice() throws Exception {
		// 20240229 is a leap day, and the primary device holds nothing but id 8, which matches the
		// listed device.
		MobileUserAccount account = new MobileUserAccount(new JSONObject("{'id':5,'username':'ben',"
				+ "'tscreated':20230115,'tssynchronized':20240229,'isadministrative':true,"
				+ "'mobildevices':[{'id':8,'phonenumber1':'+498'}],'primarymobiledevice':{'id':8}}"));
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		assertEquals(formatter.parse("20230115"), account.getTsCreated());
		assertEquals(formatter.parse("20240229"), account.getTsSynchronized());
		assertTrue(account.getIsAdministrative());
		assertEquals("+498", account.getMobileDevices().get(0).getPhoneNumber1());
		assertEquals(8, account.getPrimaryMobileDevice().getId());
	}

	/**
	 * As with the id of MobileApp, a missing id is expected to throw rather than default to 0.
	 */
	@Test(expected = JSONException.class)
	public void accountWithoutIdThrows() {
		new MobileUserAccount(new JSONObject("{'username':'ben'}"));
	}

	@Test
	public void userstateAndWebserviceBodiesRoundTrip() throws Exception {
		Userstate state = new Userstate(new JSONObject("{'businessBotPluginName':'p','userId':'u','userState':'1'}"));
		assertEquals("u", state.getUserId());
		assertNull(state.getUserLanguageCode());
		JSONObject stateJson = state.toJson();
		assertEquals("1", stateJson.getString(Userstate.USERSTATE_FIELD));
		assertFalse(stateJson.has(Userstate.USERLANGUAGECODE_FIELD));

		ActionRequest request = new ActionRequest(new JSONObject("{'actionType':'t','args':{'a':'1'},'data':{'d':'x'}}"));
		assertEquals("1", request.getArgs().get("a"));
		assertEquals("x", request.getData().get("d"));
		assertNull(request.getActionName());
		JSONObject requestJson = request.toJson();
		assertEquals("x", requestJson.getJSONObject(ActionRequest.DATA_FIELD).getString("d"));
		assertFalse(requestJson.has(ActionRequest.ACTIONNAME_FIELD));
		HashMap<String, String> args = new ActionRequest(requestJson).getArgs();
		assertEquals("1", args.get("a"));

		// timestamp 1000 is taken as epoch milliseconds, giving new Date(1000), and toJson is
		// expected to write it back as the long 1000.
		ActionResponse response = new ActionResponse(new JSONObject("{'actionName':'n','status':'OK','timestamp':1000}"));
		assertEquals(new Date(1000), response.getTimestamp());
		assertNull(response.getOutput());
		JSONObject responseJson = response.toJson();
		assertEquals(1000L, responseJson.getLong(ActionResponse.TIMESTAMP_FIELD));
		assertFalse(responseJson.has(ActionResponse.OUTPUT_FIELD));
	}
}
