/*
 * Carries an action request, made of a type, a name and two string maps called args and data, and
 * converts it to and from org.json objects, while the Jackson annotations give the same keys for
 * data binding. The JSONObject constructor and toJson mirror each other: absent or JSON-null keys
 * leave fields null, and null fields are left out of the output. A round trip therefore keeps only
 * the values that were set.
 */
package de.dravelor.bbp.systemintegration.webservice.objects;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

//CHECKSTYLE:OFF
public class ActionRequest {
	//CHECKSTYLE:ON
	
	static Logger logger = Logger.getLogger(ActionRequest.class);
	
	public static final String ACTIONTYPE_FIELD = "actionType";
	@JsonProperty(ACTIONTYPE_FIELD)
	private String actionType;
	
	public static final String ACTIONNAME_FIELD = "actionName";	
	@JsonProperty(ACTIONNAME_FIELD)
	private String actionName;
		
	public static final String ARGS_FIELD = "args";	
	@JsonProperty(ARGS_FIELD)
	private HashMap<String, String> args;
	
	public static final String DATA_FIELD = "data";	
	@JsonProperty(DATA_FIELD)
	private HashMap<String, String> data;	

	public ActionRequest(){
		
	}
	
	/**
	 * A present args or data value must be a JSON object, otherwise getJSONObject throws
	 * JSONException out of this constructor.
	 */
	public ActionRequest(JSONObject jsonObject) throws JSONException{
		if(jsonObject.has(ACTIONTYPE_FIELD) && !jsonObject.isNull(ACTIONTYPE_FIELD)){
			this.actionType = jsonObject.getString(ACTIONTYPE_FIELD);
		}
		if(jsonObject.has(ACTIONNAME_FIELD) && !jsonObject.isNull(ACTIONNAME_FIELD)){
			this.actionName = jsonObject.getString(ACTIONNAME_FIELD);
		}
		if(jsonObject.has(ARGS_FIELD) && !jsonObject.isNull(ARGS_FIELD)){
			this.args = this.getMapFromJson(jsonObject.getJSONObject(ARGS_FIELD));
		}
		if(jsonObject.has(DATA_FIELD) && !jsonObject.isNull(DATA_FIELD)){
			this.data = this.getMapFromJson(jsonObject.getJSONObject(DATA_FIELD));
		}
	}
	
	public ActionRequest(String actionType, String actionName, HashMap<String, String> args, HashMap<String, String> data){
		this.actionType = actionType;
		this.actionName = actionName;
		this.args = args;
		this.data = data;
	}
	
	public String getActionType() {
		return actionType;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public HashMap<String, String> getArgs() {
		return args;
	}
	public void setArgs(HashMap<String, String> args) {
		this.args = args;
	}
	public HashMap<String, String> getData() {
		return data;
	}
	
	public void setData(HashMap<String, String> data) {
		this.data = data;
	}
	
	/**
	 * For example, a request with only actionName "x" set yields {"actionName":"x"}, while an
	 * empty args map still produces "args":{}.
	 */
	public JSONObject toJson() throws IOException, JSONException{
		JSONObject jsonObject = new JSONObject();
		if(actionType != null){
			jsonObject.put(ACTIONTYPE_FIELD, actionType);
		}
		if(actionName != null){
			jsonObject.put(ACTIONNAME_FIELD, actionName);
		}
		if(args != null){
			jsonObject.put(ARGS_FIELD, this.getJsonFromMap(args));
		}
		if(data != null){
			jsonObject.put(DATA_FIELD, this.getJsonFromMap(data));
		}
		return jsonObject;
	}
	
	/**
	 * Copies each entry into a new JSONObject and converts any value that is itself a Map
	 * recursively. The whole object is logged at info level on every call, so args and data
	 * contents reach the log.
	 */
	private JSONObject getJsonFromMap(HashMap<String,String> map) throws JSONException {
	    JSONObject jsonData = new JSONObject();
	    for (String key : map.keySet()) {
	        Object value = map.get(key);
	        if (value instanceof Map<?, ?>) {
	            value = getJsonFromMap((HashMap<String,String>) value);
	        }
	        jsonData.put(key, value);
	    }
	    logger.info("JSON: [" + jsonData  + "]");
	    return jsonData;
	}
	
	/**
	 * Reads every key as a string into a new map. If a read throws, the error is logged and the
	 * entries copied so far are returned, so a caller may get a partial map instead of an
	 * exception.
	 */
	private HashMap<String,String> getMapFromJson(JSONObject jdata){
		HashMap<String,String> outMap = new HashMap<>();
		try {
		    Iterator<String> nameItr = jdata.keys();
		    while(nameItr.hasNext()) {
		        String name = nameItr.next();
		        outMap.put(name, jdata.getString(name) );
		    }
		} catch (JSONException e) {
			logger.error(e);
		}
		return outMap;
	}
}
