/*
 * Shared constants: message provider names, inline tag markers with their regex patterns, context
 * keys, database property keys, account keys, user state codes and HTTP identification values. The
 * begin and end strings of each tag match the literals inside its pattern, so text built from them
 * is found by that pattern.
 */
package de.dravelor.businesslogicapi.common;

public class ConstantsCommon {
	// Message Providers
	public static final String MSG_PROVIDER_FACEBOOKMESSENGER = "FacebookMessenger";
	public static final String MSG_PROVIDER_SKYPEFORBUSINESS = "SkypeForBusiness";
	public static final String MSG_PROVIDER_SLACK = "Slack";
	public static final String MSG_PROVIDER_TELEGRAM = "Telegram";
	public static final String MSG_PROVIDER_THREEMA = "Threema";
	public static final String MSG_PROVIDER_WHATSAPP = "WhatsApp";
	public static final String MSG_PROVIDER_XMPP = "XMPP";
	
	// Special tags
	public static final String FILEUUID_TAG_BEGIN = "<FileUUID:";
	public static final String FILEUUID_TAG_END = ">";
	/**
	 * The reluctant .*? stops at the first ">", so in "<FileUUID:a> and <FileUUID:b>" the pattern
	 * finds two tags rather than one match that spans both.
	 */
	public static final String FILEUUID_PATTERN = "\\<FileUUID:.*?\\>";
	
	public static final String LOCATION_TAG_BEGIN = "<Location:";
	public static final String LOCATION_TAG_END = ">";
	/**
	 * The delimiter is the same colon that ends LOCATION_TAG_BEGIN, so splitting a whole tag on it
	 * yields "<Location" as the first part.
	 */
	public static final String LOCATION_TAG_DELIMITER = ":";
	public static final String LOCATION_PATTERN = "\\<Location:.*?\\>";
	
	// Context information
	public static final String APP_REGISTERED = "App.Registered";
	public static final String FACEBOOKMESSENGER_USERINFO_USERID = "FacebookMessenger.UserInfo.UserId";
	public static final String SFB_SIPURI = "SkypeForBusiness.UserInfo.SipUri";
	public static final String SLACK_USERINFO_USERID = "Slack.UserInfo.UserId";
	public static final String TELEGRAM_USERINFO_USERID = "Telegram.UserInfo.UserId";
	public static final String THREEMA_USERINFO_USERID = "Threema.UserInfo.UserId";
	public static final String XMPP_USERINFO_USERNAME = "XMPP.UserInfo.Username";
	public static final String XMPP_USERINFO_SERVICEDOMAIN = "XMPP.UserInfo.ServiceDomain";
	public static final String XMPP_USERINFO_RESOURCE = "XMPP.UserInfo.Resource";
	
	// Properties
	public static final String PROP_DATABASE_MYSQL_DRIVER_CLASS = "Database.MySQL.Driver.Class";
	public static final String PROP_DATABASE_MYSQL_URL = "Database.MySQL.URL";
	public static final String PROP_DATABASE_MYSQL_DATABASENAME = "Database.MySQL.DatabaseName";
	public static final String PROP_DATABASE_MYSQL_USERNAME = "Database.MySQL.Username";
	public static final String PROP_DATABASE_MYSQL_PASSWORD = "Database.MySQL.Password";
	
	// Business Bot Platform
	public static final String BUSINESSBOTPLATFORM_ACCOUNT_APIID = "BusinessBotPlatform.Account.ApiId";
	public static final String BUSINESSBOTPLATFORM_ACCOUNT_APIKEY = "BusinessBotPlatform.Account.ApiKey";
	
	// Simple Menus
	public static final int USERSTATE_MENU_MAINMENU = 0;
	/**
	 * The menu states 0 and 1 and the language command state 2 share one int space, so any new
	 * state needs a value that is not already used.
	 */
	public static final int USERSTATE_MENU_PREFERENCES = 1;
	
	// Commands
	public static final int USERSTATE_COMMAND_LANGUAGE = 2;
	
	// Identification data
	public static final String USER_AGENT = "BBP-API-COMMON/1.0";
	
	// Media Types
	public static final String MEDIATYPE_APPLICATION_JSON = "application/json";
	public static final String MEDIATYPE_APPLICATION_FORM_URLENCODED = "application/x-www-form-urlencoded";
	
	// Languages
	public static final String CONTENT_LANGUAGE_EN_US = "en-US";
}
