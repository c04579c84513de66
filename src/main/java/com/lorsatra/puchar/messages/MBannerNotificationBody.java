/*
 * Notification body of type "banner", parsed from JSON into an action type, optional picture and
 * action URLs, and an optional numeric id. parseBody requires "type" and reads "picture", "url"
 * and "id" only when present. Absent keys keep the defaults: empty strings for the URLs and -1 for
 * the id. getFactoryInstance returns a fresh instance with those defaults and a null action type.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MBannerNotificationBody extends INotificationBody {

	public static final String type = "banner";

	@Override
	public String getNotificationType() {
		return type;
	}

	public static INotificationBody getFactoryInstance() {
		return new MBannerNotificationBody();
	}

	public static INotificationBody parseBody(JSONObject jsonObject) throws JSONException {
		MBannerNotificationBody message = new MBannerNotificationBody();

		if (jsonObject.has("picture")) {
			message.pictureUrl = jsonObject.getString("picture");

			if (!message.pictureUrl.startsWith("http")) {
				message.pictureUrl = "http://" + message.pictureUrl;
			}
		}

		// Unlike the optional keys, a missing "type" throws JSONException to the caller.
		message.actionType = jsonObject.getString("type");

		if (jsonObject.has("url")) {
			message.actionUrl = jsonObject.getString("url");
			if (!message.actionUrl.startsWith("http")) {
				message.actionUrl = "http://" + message.actionUrl;
			}
		}
		if (jsonObject.has("id")) {
			message.setId(jsonObject.getInt("id"));
		}
		return message;
	}

	private String actionType;
	private String actionUrl = "";
	private int id = -1;
	private String pictureUrl = "";

	@Override
	public JSONObject toJSONObject() throws JSONException {
		return null;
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

	public String getPictureUrl() {
		return pictureUrl;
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

}
