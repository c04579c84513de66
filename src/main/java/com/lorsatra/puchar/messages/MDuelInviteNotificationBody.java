/*
 * Notification body of type "duel-invite" that carries a duel id and the inviting nick. parseBody
 * requires both string keys and throws JSONException when either is missing. toJSONObject writes
 * them back under the same keys through MUtils.valOrEmpty.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MDuelInviteNotificationBody extends INotificationBody {

	public static final String type = "duel-invite";

	public static INotificationBody parseBody(JSONObject jsonObject) throws JSONException {
		MDuelInviteNotificationBody message = new MDuelInviteNotificationBody();

		// The id is kept as a string here, unlike the int id of the banner body.
		message.id = jsonObject.getString("id");
		message.inviting = jsonObject.getString("inviting");

		return message;
	}

	private String id;

	private String inviting;

	public String getId() {
		return id;
	}

	public String getInviting() {
		return inviting;
	}

	@Override
	public String getNotificationType() {
		return type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInviting(String inviting) {
		this.inviting = inviting;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("id", MUtils.valOrEmpty(id));
		jsonObject.put("inviting", MUtils.valOrEmpty(inviting));

		return jsonObject;
	}

}
