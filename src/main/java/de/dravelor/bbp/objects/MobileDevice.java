/*
 * Holds one device as a mutable bean and converts it to and from org.json objects under the key
 * names in the *_FIELD constants, which the Jackson annotations also use. The JSONObject
 * constructor reads each key and builds nested MobileUserAccount and MobileApp objects from
 * sub-objects. toJson walks the same fields back out, calling each nested object's toJson. Both
 * directions recurse through the nested types, so their depth follows how deeply the JSON or the
 * object graph is nested.
 */
package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class MobileDevice {

	/**
	 * One static logger is shared by every instance; the constructor uses it to report a missing
	 * app list or a missing primary app.
	 */
	static Logger logger = Logger.getLogger(LogManager.class.getName());

	public static final String TENANTID_FIELD = "tenant_id";
	@JsonProperty(TENANTID_FIELD)
	String tenantId;
	public static final String ACCOUNTID_FIELD = "account_id";
	@JsonProperty(ACCOUNTID_FIELD)
	String accountId;
	public static final String ID_FIELD = "id";
	@JsonProperty(ID_FIELD)
	int id;
	public static final String ISPRIMARYDEVICE_FIELD = "isprimarydevice";
	@JsonProperty(ISPRIMARYDEVICE_FIELD)
	boolean isPrimaryDevice;
	public static final String PHONENUMBER1_FIELD = "phonenumber1";
	@JsonProperty(PHONENUMBER1_FIELD)
	String phoneNumber1;
	public static final String PHONENUMBER2_FIELD = "phonenumber2";
	@JsonProperty(PHONENUMBER2_FIELD)
	String phoneNumber2;
	public static final String MOBILEUSERACCOUNT_FIELD = "mobileuseraccount";
	@JsonProperty(MOBILEUSERACCOUNT_FIELD)
	MobileUserAccount mobileUserAccount;
	public static final String MOBILEAPPS_FIELD = "mobileapps";
	@JsonProperty(MOBILEAPPS_FIELD)
	List<MobileApp> mobilApps;
	public static final String PRIMARYMOBILEAPP_FIELD = "primarymobileapp";
	@JsonProperty(PRIMARYMOBILEAPP_FIELD)
	MobileApp primaryMobileApp;

	/**
	 * Default constructor
	 */
	public MobileDevice() {
	}

	/**
	 * JSON constructor
	 *
	 * @param mobilDevice
	 */
	public MobileDevice(JSONObject mobilDevice) {
		// Optional keys are tested with has() first, so an absent key leaves the field null or
		// false. getString still throws JSONException when the key holds a value that is not a
		// string.
		if (mobilDevice.has(TENANTID_FIELD)) {
			this.tenantId = mobilDevice.getString(TENANTID_FIELD);
		}
		if (mobilDevice.has(ACCOUNTID_FIELD)) {
			this.accountId = mobilDevice.getString(ACCOUNTID_FIELD);
		}
		// id is read without a has() check, so it is the one required key. getInt throws
		// JSONException when id is missing or not numeric, and the object is then never built.
		this.id = mobilDevice.getInt(ID_FIELD);
		if (mobilDevice.has(ISPRIMARYDEVICE_FIELD)) {
			this.isPrimaryDevice = mobilDevice.getBoolean(ISPRIMARYDEVICE_FIELD);
		}
		if (mobilDevice.has(PHONENUMBER1_FIELD)) {
			this.phoneNumber1 = mobilDevice.getString(PHONENUMBER1_FIELD);
		}
		if (mobilDevice.has(PHONENUMBER2_FIELD)) {
			this.phoneNumber2 = mobilDevice.getString(PHONENUMBER2_FIELD);
		}
		if (mobilDevice.has(MOBILEUSERACCOUNT_FIELD)) {
			this.mobileUserAccount = new MobileUserAccount(mobilDevice.getJSONObject(MOBILEUSERACCOUNT_FIELD));
		}
		if (mobilDevice.has(MOBILEAPPS_FIELD)) {
			// The list is created only when the key exists. An absent key leaves mobilApps null
			// and is logged below, while an empty array yields an empty list with no log.
			this.mobilApps = new ArrayList<>();
			JSONArray arr = mobilDevice.getJSONArray(MOBILEAPPS_FIELD);
			for (int i = 0; i < arr.length(); i++) {
				mobilApps.add(new MobileApp(arr.getJSONObject(i)));
			}
		} else {
			// id was read above, so the log message can name the device.
			logger.error("MobileDevice [" + id + "] has no mobile apps defined!");
		}
		if (mobilDevice.has(PRIMARYMOBILEAPP_FIELD)) {
			// The primary app is parsed from its own sub-object, so it is a separate MobileApp
			// instance even when its JSON matches an entry in the list.
			this.primaryMobileApp = new MobileApp(mobilDevice.getJSONObject(PRIMARYMOBILEAPP_FIELD));
		} else {
			logger.error("MobileDevice [" + id + "] has no primary mobile app defined!");
		}
	}

	/**
	 * @param tenantId
	 * @param accountId
	 * @param id
	 * @param isPrimaryDevice
	 * @param phoneNumber1
	 * @param phoneNumber2
	 * @param mobileUserAccount
	 * @param mobilApps
	 * @param primaryMobileApp
	 */
	public MobileDevice(String tenantId, String accountId, int id, boolean isPrimaryDevice, String phoneNumber1,
			String phoneNumber2, MobileUserAccount mobileUserAccount, List<MobileApp> mobilApps,
			MobileApp primaryMobileApp) {
		super();
		this.tenantId = tenantId;
		this.accountId = accountId;
		this.id = id;
		this.isPrimaryDevice = isPrimaryDevice;
		this.phoneNumber1 = phoneNumber1;
		this.phoneNumber2 = phoneNumber2;
		this.mobileUserAccount = mobileUserAccount;
		// The list reference is stored as given, not copied, so later changes the caller makes to
		// it show through this object.
		this.mobilApps = mobilApps;
		this.primaryMobileApp = primaryMobileApp;
	}

	/**
	 * @return the tenantId
	 */
	public String getTenantId() {
		return tenantId;
	}

	/**
	 * @param tenantId the tenantId to set
	 */
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * @return the accountId
	 */
	public String getAccountId() {
		return accountId;
	}

	/**
	 * @param accountId the accountId to set
	 */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param newId the id to set
	 */
	public void setId(int newId) {
		this.id = newId;
	}

	/**
	 * @return the isPrimaryDevice
	 */
	public boolean getIsPrimaryDevice() {
		return isPrimaryDevice;
	}

	/**
	 * @param isPrimaryDevice the isPrimaryDevice to set
	 */
	public void setIsPrimaryDevice(boolean isPrimaryDevice) {
		this.isPrimaryDevice = isPrimaryDevice;
	}

	/**
	 * @return the phoneNumber1
	 */
	public String getPhoneNumber1() {
		return phoneNumber1;
	}

	/**
	 * @param phoneNumber1 the phoneNumber1 to set
	 */
	public void setPhoneNumber1(String phoneNumber1) {
		this.phoneNumber1 = phoneNumber1;
	}

	/**
	 * @return the phoneNumber2
	 */
	public String getPhoneNumber2() {
		return phoneNumber2;
	}

	/**
	 * @param phoneNumber2 the phoneNumber2 to set
	 */
	public void setPhoneNumber2(String phoneNumber2) {
		this.phoneNumber2 = phoneNumber2;
	}

	/**
	 * @return the mobileUserAccount
	 */
	public MobileUserAccount getMobileUserAccount() {
		return mobileUserAccount;
	}

	/**
	 * @param mobileUserAccount the mobileUserAccount to set
	 */
	public void setMobileUserAccount(MobileUserAccount mobileUserAccount) {
		this.mobileUserAccount = mobileUserAccount;
	}

	/**
	 * @return the mobilApps
	 */
	public List<MobileApp> getMobileApps() {
		// Returns the internal list itself, which is null when the JSON had no apps key and
		// nothing set it since.
		return mobilApps;
	}

	/**
	 * @param mobilApps the mobilApps to set
	 */
	public void setMobileApps(List<MobileApp> mobilApps) {
		this.mobilApps = mobilApps;
	}

	/**
	 * @return the primaryMobileApp
	 */
	public MobileApp getPrimaryMobileApp() {
		return primaryMobileApp;
	}

	/**
	 * @param primaryMobileApp the primaryMobileApp to set
	 */
	public void setPrimaryMobileApp(MobileApp primaryMobileApp) {
		this.primaryMobileApp = primaryMobileApp;
	}

	/**
	 * Create a Json object out of this MobileDevice object.
	 * 
	 * @return this MobileDevice JSON object.
	 */
	public JSONObject toJson() {
		JSONObject ret = new JSONObject();
		if (tenantId != null) {
			ret.put(TENANTID_FIELD, this.tenantId);
		}
		if (accountId != null) {
			ret.put(ACCOUNTID_FIELD, this.accountId);
		}
		// id and isPrimaryDevice are written even when unset, so a default-constructed device
		// emits id 0 and isPrimaryDevice false.
		ret.put(ID_FIELD, this.id);
		ret.put(ISPRIMARYDEVICE_FIELD, this.isPrimaryDevice);
		if (phoneNumber1 != null) {
			ret.put(PHONENUMBER1_FIELD, this.phoneNumber1);
		}
		if (phoneNumber2 != null) {
			ret.put(PHONENUMBER2_FIELD, this.phoneNumber2);
		}
		if (mobileUserAccount != null) {
			ret.put(MOBILEUSERACCOUNT_FIELD, this.mobileUserAccount.toJson());
		}
		// A null list is left out, while an empty list is written as []. Read back through the
		// JSONObject constructor, an absent key gives null again and [] gives an empty list.
		if (this.mobilApps != null) {
			JSONArray arr = new JSONArray();
			for (int i = 0; i < this.mobilApps.size(); i++) {
				// A null element in the list throws NullPointerException here.
				arr.put(this.mobilApps.get(i).toJson());
			}
			ret.put(MOBILEAPPS_FIELD, arr);
		}
		if (primaryMobileApp != null) {
			ret.put(PRIMARYMOBILEAPP_FIELD, this.primaryMobileApp.toJson());
		}
		return ret;
	}

	@Override
	public String toString() {
		// The nested account, the app list and the primary app are included through their own
		// toString methods.
		return "MobileDevice [tenantId=" + tenantId + ", accountId=" + accountId + ", id=" + id + ", isPrimaryDevice="
				+ isPrimaryDevice + ", phoneNumber1=" + phoneNumber1 + ", phoneNumber2=" + phoneNumber2
				+ ", mobileUserAccount=" + mobileUserAccount + ", mobilApps=" + mobilApps + ", primaryMobileApp="
				+ primaryMobileApp + "]";
	}
}
