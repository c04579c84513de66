package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a "bet-status" notification: the settled bet's id with the title and message to show.
 * type must match its key in the bodyTypes map of MNotifications.
 */
public class MBetStatusNotificationBody extends INotificationBody {
	/**
	 * getNotificationType returns this same value, so the type a body reports is the key it was
	 * parsed under.
	 */
	public static final String type = "bet-status";

	private String id;
	private String title;
	private String message;

	/**
	 * Called by reflection from MNotifications. A missing "id", "title" or "message" throws
	 * JSONException.
	 */
	public static INotificationBody parseBody(JSONObject json) throws JSONException {
		// Every field is read with getString, so any one missing stops the parse and no
		// half-filled body is returned.
		MBetStatusNotificationBody ret = new MBetStatusNotificationBody();
		ret.id = json.getString("id");
		ret.title = json.getString("title");
		ret.message = json.getString("message");
		return ret;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String getNotificationType() {
		return type;
	}

	/**
	 * Writes the same three fields that parseBody reads.
	 */
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("title", title);
		json.put("message", message);
		return json;
	}
}
