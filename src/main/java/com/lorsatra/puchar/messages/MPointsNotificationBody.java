/*
 * Notification body for the type "points". parseBody, reached by reflection from the notification
 * parser, reads the "points" integer from the body object. toJSONObject writes the same single-key
 * object back, so the two round-trip.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MPointsNotificationBody extends INotificationBody {
	public static final String type="points";
	public String getNotificationType() {
		return type;
	}

	public static INotificationBody parseBody(JSONObject body) throws JSONException {
		MPointsNotificationBody ret = new MPointsNotificationBody();
		ret.points = body.getInt("points");
		return ret;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject ret = new JSONObject();
		ret.put("points", points);
		
		return ret;
	}

	/**
	 * Package-private, so classes in this package can set it directly as well as through
	 * setPoints.
	 */
	int points;
}
