package de.dravelor.bbp.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * User Account
 * 
 */
public class MobileUserAccount {

	/**
	 * Same shared LogManager-named logger as the other object classes.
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
	public static final String USERNAME_FIELD = "username";
	@JsonProperty(USERNAME_FIELD)
	String username;
	public static final String TSCREATED_FIELD = "tscreated";
	@JsonProperty(TSCREATED_FIELD)
	Date tsCreated;
	public static final String TSSYNCHRONIZED_FIELD = "tssynchronized";
	@JsonProperty(TSSYNCHRONIZED_FIELD)
	Date tsSynchronized;
	public static final String ISINACIVE_FIELD = "isinactive";
	@JsonProperty(ISINACIVE_FIELD)
	boolean isInactive;
	public static final String FIRSTNAME_FIELD = "firstname";
	@JsonProperty(FIRSTNAME_FIELD)
	String firstName;
	public static final String LASTNAME_FIELD = "lastname";
	@JsonProperty(LASTNAME_FIELD)
	String lastName;
	public static final String ISADMINISTRATIVE_FIELD = "isadministrative";
	@JsonProperty(ISADMINISTRATIVE_FIELD)
	boolean isAdministrative;
	/**
	 * The key value is "mobildevices", spelled unlike "primarymobiledevice". Parsing and toJson
	 * both use this constant, so changing it changes the JSON format.
	 */
	public static final String MOBILEDEVICES_FIELD = "mobildevices";
	@JsonProperty(MOBILEDEVICES_FIELD)
	List<MobileDevice> mobilDevices;
	public static final String PRIMARYMOBILEDEVICE_FIELD = "primarymobiledevice";
	@JsonProperty(PRIMARYMOBILEDEVICE_FIELD)
	MobileDevice primaryMobileDevice;

	/**
	 * Default constructor
	 */
	public MobileUserAccount() {
	}

	/**
	 * Complex constructor
	 * 
	 * @param tenantId
	 * @param accountId
	 * @param id
	 * @param username
	 * @param tsCreated
	 * @param tsSynchronized
	 * @param isInactive
	 * @param firstName
	 * @param lastName
	 * @param isAdministrative
	 * @param mobilDevices
	 * @param primaryMobileDevice
	 */
	public MobileUserAccount(String tenantId, String accountId, int id, String username, Date tsCreated,
			Date tsSynchronized, boolean isInactive, String firstName, String lastName, boolean isAdministrative,
			List<MobileDevice> mobilDevices, MobileDevice primaryMobileDevice) {
		// Stores the list, the device and both Date objects by reference. Date is mutable, so
		// changes made by the caller show through.
		super();
		this.tenantId = tenantId;
		this.accountId = accountId;
		this.id = id;
		this.username = username;
		this.tsCreated = tsCreated;
		this.tsSynchronized = tsSynchronized;
		this.isInactive = isInactive;
		this.firstName = firstName;
		this.lastName = lastName;
		this.isAdministrative = isAdministrative;
		this.mobilDevices = mobilDevices;
		this.primaryMobileDevice = primaryMobileDevice;
	}

	/**
	 * JSONObject constructor
	 * 
	 * @param mobUserAccount
	 */
	public MobileUserAccount(JSONObject mobUserAccount) {
		// Created per call because SimpleDateFormat is not thread-safe. It is lenient by default
		// and uses the JVM default time zone, so a parsed value is local midnight, and an
		// out-of-range month or day rolls over instead of failing.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		if (mobUserAccount.has(TENANTID_FIELD)) {
			this.tenantId = mobUserAccount.getString(TENANTID_FIELD);
		}
		if (mobUserAccount.has(ACCOUNTID_FIELD)) {
			this.accountId = mobUserAccount.getString(ACCOUNTID_FIELD);
		}
		// Required: a missing or non-numeric id throws JSONException. It is read early so the
		// error logs below can print it.
		this.id = mobUserAccount.getInt(ID_FIELD);
		if (mobUserAccount.has(USERNAME_FIELD)) {
			this.username = mobUserAccount.getString(USERNAME_FIELD);
		}
		// Both dates share one try, so a ParseException on tsCreated skips tsSynchronized. The
		// exception is logged, and any date not parsed stays null.
		try {
			// The timestamp must be a JSON number in yyyyMMdd form, whose decimal digits are
			// parsed with the pattern. A non-numeric value makes getInt throw JSONException, which
			// this catch does not handle.
			if (mobUserAccount.has(TSCREATED_FIELD)) {
				this.tsCreated = formatter.parse(mobUserAccount.getInt(TSCREATED_FIELD) + "");
			}
			if (mobUserAccount.has(TSSYNCHRONIZED_FIELD)) {
				this.tsSynchronized = formatter.parse(mobUserAccount.getInt(TSSYNCHRONIZED_FIELD) + "");
			}
		} catch (ParseException e) {
			logger.error("MobileUserAccount [" + id + "] has an unparsable date!", e);
		}
		if (mobUserAccount.has(ISINACIVE_FIELD)) {
			this.isInactive = mobUserAccount.getBoolean(ISINACIVE_FIELD);
		}
		if (mobUserAccount.has(FIRSTNAME_FIELD)) {
			this.firstName = mobUserAccount.getString(FIRSTNAME_FIELD);
		}
		if (mobUserAccount.has(LASTNAME_FIELD)) {
			this.lastName = mobUserAccount.getString(LASTNAME_FIELD);
		}
		if (mobUserAccount.has(ISADMINISTRATIVE_FIELD)) {
			this.isAdministrative = mobUserAccount.getBoolean(ISADMINISTRATIVE_FIELD);
		}
		// A missing key leaves mobilDevices null and only logs, while an empty array gives an
		// empty list. Each element builds a MobileDevice, which may parse a nested account again.
		if (mobUserAccount.has(MOBILEDEVICES_FIELD)) {
			this.mobilDevices = new ArrayList<>();
			JSONArray arr = mobUserAccount.getJSONArray(MOBILEDEVICES_FIELD);
			for (int i = 0; i < arr.length(); i++) {
				this.mobilDevices.add(new MobileDevice(arr.getJSONObject(i)));
			}
		} else {
			logger.error("MobileUserAccount [" + id + "] has no mobile devices defined!");
		}
		// Parsed as a separate object, so it is never the same instance as an entry of
		// mobilDevices.
		if (mobUserAccount.has(PRIMARYMOBILEDEVICE_FIELD)) {
			this.primaryMobileDevice = new MobileDevice(mobUserAccount.getJSONObject(PRIMARYMOBILEDEVICE_FIELD));
		} else {
			logger.error("MobileUserAccount [" + id + "] has no primary mobile device defined!");
		}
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
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return the tsCreated
	 */
	public Date getTsCreated() {
		return tsCreated;
	}

	/**
	 * @param tsCreated the tsCreated to set
	 */
	public void setTsCreated(Date tsCreated) {
		this.tsCreated = tsCreated;
	}

	/**
	 * @return the tsSynchronized
	 */
	public Date getTsSynchronized() {
		return tsSynchronized;
	}

	/**
	 * @param tsSynchronized the tsSynchronized to set
	 */
	public void setTsSynchronized(Date tsSynchronized) {
		this.tsSynchronized = tsSynchronized;
	}

	/**
	 * @return the isInactive
	 */
	public boolean isInactive() {
		return isInactive;
	}

	/**
	 * @param isInactive the isInactive to set
	 */
	public void setInactive(boolean isInactive) {
		this.isInactive = isInactive;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the isAdministrative
	 */
	public boolean getIsAdministrative() {
		return isAdministrative;
	}

	/**
	 * @param isAdministrative the isAdministrative to set
	 */
	public void setIsAdministrative(boolean isAdministrative) {
		this.isAdministrative = isAdministrative;
	}

	/**
	 * @return the mobilDevices
	 */
	public List<MobileDevice> getMobileDevices() {
		return mobilDevices;
	}

	/**
	 * @param mobilDevices the mobilDevices to set
	 */
	public void setMobileDevices(List<MobileDevice> mobilDevices) {
		this.mobilDevices = mobilDevices;
	}

	/**
	 * @return the primaryMobileDevice
	 */
	public MobileDevice getPrimaryMobileDevice() {
		return primaryMobileDevice;
	}

	/**
	 * @param primaryMobileDevice the primaryMobileDevice to set
	 */
	public void setPrimaryMobileDevice(MobileDevice primaryMobileDevice) {
		this.primaryMobileDevice = primaryMobileDevice;
	}

	/**
	 * Create a Json object out of this MobileUserAccount object.
	 * 
	 * @return this MobileUserAccount JSON object.
	 */
	public JSONObject toJson() {
		// Null fields are omitted. id and both booleans are always written, and dates go out as
		// yyyyMMdd numbers, the form the JSONObject constructor reads.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		JSONObject ret = new JSONObject();
		if (this.tenantId != null) {
			ret.put(TENANTID_FIELD, this.tenantId);
		}
		if (this.accountId != null) {
			ret.put(ACCOUNTID_FIELD, this.accountId);
		}
		ret.put(ID_FIELD, this.id);
		if (this.username != null) {
			ret.put(USERNAME_FIELD, this.username);
		}
		if (this.tsCreated != null) {
			ret.put(TSCREATED_FIELD, Integer.parseInt(formatter.format(this.tsCreated)));
		}
		if (this.tsSynchronized != null) {
			ret.put(TSSYNCHRONIZED_FIELD, Integer.parseInt(formatter.format(this.tsSynchronized)));
		}
		ret.put(ISINACIVE_FIELD, this.isInactive);
		if (this.firstName != null) {
			ret.put(FIRSTNAME_FIELD, this.firstName);
		}
		if (this.lastName != null) {
			ret.put(LASTNAME_FIELD, this.lastName);
		}
		ret.put(ISADMINISTRATIVE_FIELD, this.isAdministrative);
		if (this.mobilDevices != null) {
			JSONArray arr = new JSONArray();
			for (int i = 0; i < this.mobilDevices.size(); i++) {
				arr.put(this.mobilDevices.get(i).toJson());
			}
			ret.put(MOBILEDEVICES_FIELD, arr);
		}
		if (this.primaryMobileDevice != null) {
			ret.put(PRIMARYMOBILEDEVICE_FIELD, this.primaryMobileDevice.toJson());
		}
		return ret;
	}

	@Override
	public String toString() {
		// Includes every device's text, and each device includes its account. If an account is
		// reachable from its own devices, this recurses until StackOverflowError.
		return "MobileUserAccount [tenantId=" + tenantId + ", accountId=" + accountId + ", id=" + id + ", username="
				+ username + ", tsCreated=" + tsCreated + ", tsSynchronized=" + tsSynchronized + ", isInactive="
				+ isInactive + ", firstName=" + firstName + ", lastName=" + lastName + ", isAdministrative="
				+ isAdministrative + ", mobilDevices=" + mobilDevices + ", primaryMobileDevice=" + primaryMobileDevice
				+ "]";
	}
}
