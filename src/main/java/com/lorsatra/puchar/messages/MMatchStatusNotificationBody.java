/*
 * Holds a "match-status" notification body with id, status, view, hasBall and two flags,
 * showCountdown and front. parseBody reads whichever keys are present, and the setters let a body
 * be built directly. toJSONObject writes the body back under the same key names.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MMatchStatusNotificationBody extends INotificationBody {
	public static final String type = "match-status";  
	
	private String id;
	private String status;
	private String view;
	private boolean showCountdown;
	private boolean front;
	private String hasBall;
	
	/**
	 * Gives the same "match-status" value as getNotificationType without needing an instance.
	 */
	public static String getType() {
		return type;
	}

	/**
	 * Every key is optional. An absent string field stays null and an absent boolean stays false,
	 * so an empty object parses without error.
	 */
	public static INotificationBody parseBody(JSONObject json) throws JSONException {
		MMatchStatusNotificationBody ms = new MMatchStatusNotificationBody();
		if(json.has("id"))
			ms.id = json.getString("id");
		if(json.has("status"))
			ms.status = json.getString("status");
		if(json.has("view"))
			ms.view = json.getString("view");
		if(json.has("showCountdown"))
			ms.showCountdown = json.getBoolean("showCountdown");
		if(json.has("front"))
			ms.front = json.getBoolean("front");
		if(json.has("hasBall"))
			ms.hasBall = json.getString("hasBall");
		
		return ms;
	}

	public String getHasBall() {
		return hasBall;
	}

	public String getId() {
		return id;
	}

	@Override
	public String getNotificationType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getView() {
		return view;
	}

	public boolean isFront() {
		return front;
	}

	public boolean isShowCountdown() {
		return showCountdown;
	}

	public void setFront(boolean front) {
		this.front = front;
	}

	public void setHasBall(String hasBall) {
		this.hasBall = hasBall;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setShowCountdown(boolean showCountdown) {
		this.showCountdown = showCountdown;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setView(String view) {
		this.view = view;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		// id and hasBall go through valOrEmpty, but status and view are put as they are. org.json
		// removes a key whose put value is null, so a null status or view is left out, while both
		// booleans are always written.
		JSONObject json = new JSONObject();
		json.put("id", MUtils.valOrEmpty(id));
		json.put("status", status);
		json.put("view", view);
		json.put("showCountdown", showCountdown);
		json.put("hasBall", MUtils.valOrEmpty(hasBall));
		json.put("front", front);
		return json;
	}
}
