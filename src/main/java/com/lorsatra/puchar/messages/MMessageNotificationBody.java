/*
 * Parses a "message" notification made of text, an optional picture, an action type, an optional
 * action url and an optional numeric id. The constructor defaults make absent optional keys read
 * as "" for both urls and -1 for the id. toJSONObject writes only the text, under the key "text".
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MMessageNotificationBody extends INotificationBody {
	public final static String type = "message"; 

	private String pictureUrl;
	private String text;
	private String actionUrl;
	private String actionType;
	private int id;
	
	public MMessageNotificationBody(){
		this.actionUrl = "";
		this.pictureUrl = "";
		this.id = -1;
	}
	
	public static INotificationBody parseBody(JSONObject json) throws JSONException {
		MMessageNotificationBody message = new MMessageNotificationBody();
		// The text comes from the "message" key and the action type from "type"; both are required
		// and throw JSONException when missing.
		message.text = json.getString("message");
        if(json.has("picture")){
        	message.pictureUrl = json.getString("picture");
        	if(!message.pictureUrl.startsWith("http"))
        		message.pictureUrl = "http://" + message.pictureUrl;
        }

        message.actionType = json.getString("type");
        if(json.has("url")) {
            message.actionUrl = json.getString("url");
            if(!message.actionUrl.startsWith("http"))
            	message.actionUrl = "http://" + message.actionUrl;
        }
        // A present "id" that cannot be read as an int makes getInt throw, and parseBody passes
        // that to its caller.
        if(json.has("id"))
        	message.setId(json.getInt("id")); 
		return message;
	}

	public String getActionType() {
		return actionType;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public int getId() {
		return id;
	}

	@Override
	public String getNotificationType() {
		return type;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getText() {
		return text;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("text", MUtils.valOrEmpty(this.text));
		return json;
	}
}
