/*
 * Notification body of type "avatar" that holds one avatar URL, read from and written back to the
 * "avatar" JSON key.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MAvatarNotificationBody extends INotificationBody {

	public static final String type = "avatar";

	/*
	 * {"avatar" : url}
	 */
	public static INotificationBody parseBody(JSONObject jsonObject) throws JSONException {
		MAvatarNotificationBody message = new MAvatarNotificationBody();
		// A missing "avatar" key makes getString throw JSONException, which reaches the caller.
		message.avatarUrl = jsonObject.getString("avatar");
		
		if(!message.avatarUrl.startsWith("http")) {
			message.avatarUrl = "http://" + message.avatarUrl;
		}
		
		return message;
	}

	String avatarUrl;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	@Override
	public String getNotificationType() {
		return type;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject object = new JSONObject();
		object.put("avatar", avatarUrl);
		return object;
	}

}
