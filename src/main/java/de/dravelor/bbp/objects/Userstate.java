package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * This is a used UserState
 */
public class Userstate {

	/**
	 * Same shared LogManager-named logger as the other object classes.
	 */
	static Logger logger = Logger.getLogger(LogManager.class.getName());

	/**
	 * These keys are camelCase, unlike the lowercase keys of MobileDevice and MobileUserAccount.
	 * Each constant serves both the JSON constructor and toJson.
	 */
	public static final String BUSINESSBOTPLUGINNAME_FIELD = "businessBotPluginName";
	@JsonProperty(BUSINESSBOTPLUGINNAME_FIELD)
	private String businessBotPluginName;
	public static final String USERID_FIELD = "userId";
	@JsonProperty(USERID_FIELD)
	private String userId;
	public static final String USERSTATE_FIELD = "userState";
	@JsonProperty(USERSTATE_FIELD)
	private String userState;
	public static final String USERLANGUAGECODE_FIELD = "userLanguageCode";
	@JsonProperty(USERLANGUAGECODE_FIELD)
	private String userLanguageCode;

	/**
	 * Default constructor
	 */
	public Userstate() {
	}

	/**
	 * @param businessBotPluginName
	 * @param userid
	 * @param userState
	 * @param userLanguageCode
	 */
	public Userstate(String businessBotPluginName, String userid, String userState, String userLanguageCode) {
		super();
		this.businessBotPluginName = businessBotPluginName;
		this.userId = userid;
		this.userState = userState;
		this.userLanguageCode = userLanguageCode;
	}

	/**
	 * Constructur out of a JSON object
	 * 
	 * @param jsonUserstate
	 */
	public Userstate(JSONObject jsonUserstate) {
		// No key is required here. Each missing key is logged as an error and its field stays
		// null, so construction never fails on an absent key.
		if (jsonUserstate.has(BUSINESSBOTPLUGINNAME_FIELD)) {
			this.businessBotPluginName = jsonUserstate.getString(BUSINESSBOTPLUGINNAME_FIELD);
		} else {
			logger.error("businessBotPluginName is NULL");
		}
		if (jsonUserstate.has(USERID_FIELD)) {
			this.userId = jsonUserstate.getString(USERID_FIELD);
		} else {
			logger.error("userId is NULL");
		}
		if (jsonUserstate.has(USERSTATE_FIELD)) {
			this.userState = jsonUserstate.getString(USERSTATE_FIELD);
		} else {
			logger.error("userState is NULL");
		}
		if (jsonUserstate.has(USERLANGUAGECODE_FIELD)) {
			this.userLanguageCode = jsonUserstate.getString(USERLANGUAGECODE_FIELD);
		} else {
			logger.error("userLanguageCode is NULL");
		}
	}

	/**
	 * @return the businessBotPluginName
	 */
	public String getBusinessBotPluginName() {
		return businessBotPluginName;
	}

	/**
	 * @param businessBotPluginName the businessBotPluginName to set
	 */
	public void setBusinessBotPluginName(String businessBotPluginName) {
		this.businessBotPluginName = businessBotPluginName;
	}

	/**
	 * @return the userid
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userid the userid to set
	 */
	public void setUserId(String userid) {
		this.userId = userid;
	}

	/**
	 * @return the userState
	 */
	public String getUserState() {
		return userState;
	}

	/**
	 * @param userState the userState to set
	 */
	public void setUserState(String userState) {
		this.userState = userState;
	}

	/**
	 * @return the userLanguageCode
	 */
	public String getUserLanguageCode() {
		return userLanguageCode;
	}

	/**
	 * @param userLanguageCode the userLanguageCode to set
	 */
	public void setUserLanguageCode(String userLanguageCode) {
		this.userLanguageCode = userLanguageCode;
	}

	/**
	 * Create a Json object out of this user state.
	 * 
	 * @return the Json object of this user.
	 */
	public JSONObject toJson() {
		// Null fields are omitted. A state read from JSON with missing keys is written back
		// without them, and reading that JSON again logs the same errors.
		JSONObject ret = new JSONObject();
		if (this.businessBotPluginName != null) {
			ret.put(BUSINESSBOTPLUGINNAME_FIELD, this.businessBotPluginName);
		}
		if (this.userId != null) {
			ret.put(USERID_FIELD, this.userId);
		}
		if (this.userState != null) {
			ret.put(USERSTATE_FIELD, this.userState);
		}
		if (this.userLanguageCode != null) {
			ret.put(USERLANGUAGECODE_FIELD, this.userLanguageCode);
		}
		return ret;
	}
}
