/*
 * Chat command strings, each starting with commandInitChar "/", so a message can be tested for the
 * prefix before it is matched against the exact values.
 */
package de.dravelor.businesslogicapi.common;

public class Commands {
	public static final String commandInitChar = "/";
	
	//Registration
	public static final String registerCommand = "/register";
	
	// Bot control
	public static final String help = "/help";
	public static final String startCommand = "/start";
	public static final String cancelCommand = "/cancel";
	public static final String deleteCommand = "/delete";
	public static final String listCommand = "/list";
	
	// Message Provider commands
	public static final String setLanguageCommand = "/language";
	public static final String STOPCOMMAND = "/stop";
}
