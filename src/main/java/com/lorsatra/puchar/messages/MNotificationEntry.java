/*
 * Wraps a notification body with a random UUID id and serialises it as an object with "id", "type"
 * and "body", taking type and body from the body object. forBody is the short way to create one. A
 * body must be set before toJSONObject or getType is called, since both call methods on it.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MNotificationEntry {

	private String id;

	private INotificationBody body;

	public MNotificationEntry() {
		id = UUID.randomUUID().toString();
	}

	public static MNotificationEntry forBody(INotificationBody body) {
		MNotificationEntry e = new MNotificationEntry();
		e.setBody(body);
		return e;
	}

	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", MUtils.valOrEmpty(id));
			json.put("type", MUtils.valOrEmpty(body.getNotificationType()));
			// A JSONException is printed and swallowed, so the returned object may hold only the
			// keys put before the failure.
			json.put("body", body.toJSONObject());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public INotificationBody getBody() {
		return body;
	}

	public void setBody(INotificationBody body) {
		this.body = body;
	}

	public String getType() {
		return body.getNotificationType();
	}
}
