package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

/**
 * App on a mobile device, named by the messenger behind it (one of the
 * ConstantsCommon.MSG_PROVIDER_* names).
 */
public class MobileApp {

	public static final String TENANTID_FIELD = "tenant_id";
	@JsonProperty(TENANTID_FIELD)
	String tenantId;
	public static final String ACCOUNTID_FIELD = "account_id";
	@JsonProperty(ACCOUNTID_FIELD)
	String accountId;
	public static final String ID_FIELD = "id";
	@JsonProperty(ID_FIELD)
	int id;
	public static final String MESSAGEPROVIDER_FIELD = "messageprovider";
	@JsonProperty(MESSAGEPROVIDER_FIELD)
	String messageProvider;

	/**
	 * Default constructor
	 */
	public MobileApp() {
	}

	/**
	 * JSON constructor
	 *
	 * @param mobileApp
	 */
	public MobileApp(JSONObject mobileApp) {
		if (mobileApp.has(TENANTID_FIELD)) {
			this.tenantId = mobileApp.getString(TENANTID_FIELD);
		}
		if (mobileApp.has(ACCOUNTID_FIELD)) {
			this.accountId = mobileApp.getString(ACCOUNTID_FIELD);
		}
		// Required: a missing or non-numeric id throws JSONException.
		this.id = mobileApp.getInt(ID_FIELD);
		if (mobileApp.has(MESSAGEPROVIDER_FIELD)) {
			this.messageProvider = mobileApp.getString(MESSAGEPROVIDER_FIELD);
		}
	}

	/**
	 * Create a Json object out of this MobileApp object.
	 * 
	 * @return this MobileApp JSON object.
	 */
	public JSONObject toJson() {
		JSONObject ret = new JSONObject();
		if (tenantId != null) {
			ret.put(TENANTID_FIELD, this.tenantId);
		}
		if (accountId != null) {
			ret.put(ACCOUNTID_FIELD, this.accountId);
		}
		ret.put(ID_FIELD, this.id);
		if (messageProvider != null) {
			ret.put(MESSAGEPROVIDER_FIELD, this.messageProvider);
		}
		return ret;
	}

	@Override
	public String toString() {
		return "MobileApp [tenantId=" + tenantId + ", accountId=" + accountId + ", id=" + id + ", messageProvider="
				+ messageProvider + "]";
	}
}
