/*
 * Holds the result of an action, made of its name, a status string, a timestamp and text output,
 * and converts it to and from org.json objects. The timestamp is sent as epoch milliseconds, so a
 * Date written by toJson and read back by the JSONObject constructor keeps its instant to the
 * millisecond. Null fields are left out on output, and missing keys leave fields null on input.
 */
package de.dravelor.bbp.systemintegration.webservice.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.Date;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

//CHECKSTYLE:OFF
public class ActionResponse {
	//CHECKSTYLE:ON
	
	static Logger logger = Logger.getLogger(ActionResponse.class);
	
	public static final String ACTIONNAME_FIELD = "actionName";	
	@JsonProperty(ACTIONNAME_FIELD)
	private String actionName;	
	
	public static final String STATUS_FIELD = "status";	
	@JsonProperty(STATUS_FIELD)
	private String status;	
	
	public static final String TIMESTAMP_FIELD = "timestamp";	
	@JsonProperty(TIMESTAMP_FIELD)
	private Date timestamp;	
	
	public static final String OUTPUT_FIELD = "output";	
	@JsonProperty(OUTPUT_FIELD)
	private String output;	

	public ActionResponse(){
		
	}
	
	/**
	 * Stores the arguments as given, with no null checks, and keeps the same Date reference that
	 * the caller passed in.
	 */
	public ActionResponse(String actionName, String status, Date timestamp, String output){
		this.actionName = actionName;
		this. status = status;	
		this. timestamp = timestamp;	
		this. output = output;
	}
	
	public ActionResponse(JSONObject jsonObject) throws JSONException{
		if(jsonObject.has(ACTIONNAME_FIELD) && !jsonObject.isNull(ACTIONNAME_FIELD)){
			this.actionName = jsonObject.getString(ACTIONNAME_FIELD);
		}
		if(jsonObject.has(STATUS_FIELD) && !jsonObject.isNull(STATUS_FIELD)){
			this.status = jsonObject.getString(STATUS_FIELD);
		}
		// The value is read as milliseconds since the epoch; for example, 1500 becomes a Date 1.5
		// seconds after the epoch.
		if(jsonObject.has(TIMESTAMP_FIELD)){
			this.timestamp = new Date(jsonObject.getLong(TIMESTAMP_FIELD));
		}
		if(jsonObject.has(OUTPUT_FIELD) && !jsonObject.isNull(OUTPUT_FIELD)){
			this.output = jsonObject.getString(OUTPUT_FIELD);
		}
	}
	
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Date getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
	public String getOutput() {
		return output;
	}
	public void setOutput(String output) {
		this.output = output;
	}
	
	public JSONObject toJson() throws IOException, JSONException{
		JSONObject jsonObject = new JSONObject();
		if(this.actionName != null){
			jsonObject.put(ACTIONNAME_FIELD, this.actionName);
		}
		if(this.status != null){
			jsonObject.put(STATUS_FIELD, this.status);
		}
		if(this.timestamp != null){
			// Written as getTime() milliseconds so that the JSONObject constructor can rebuild it
			// with new Date(long).
			jsonObject.put(TIMESTAMP_FIELD, this.timestamp.getTime());
		}
		if(this.output != null){
			jsonObject.put(OUTPUT_FIELD, this.output);
		}
		return jsonObject;
	}
}
