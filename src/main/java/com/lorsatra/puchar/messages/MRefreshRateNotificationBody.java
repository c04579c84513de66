/*
 * Notification body for the type "refresh-rate", carrying a number of seconds under "sec".
 * parseBody, reached by reflection from the notification parser, reads it, and toJSONObject writes
 * it back in the same shape.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MRefreshRateNotificationBody extends INotificationBody {
	public static final String type="refresh-rate";
	public String getNotificationType() {
		return type;
	}
	
	public static INotificationBody parseBody(JSONObject body) throws JSONException {
		MRefreshRateNotificationBody toRet = new MRefreshRateNotificationBody();
		// A missing or non-integer "sec" throws JSONException, which the notification parser
		// catches, leaving a null body.
		toRet.sec = body.getInt("sec");
		
		return toRet;
	}

	int sec;
	public int getSec() {
		return sec;
	}

	public void setSec(int sec) {
		this.sec = sec;
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject ret = new JSONObject();
		ret.put("sec", sec);
		return ret;
	}
}
