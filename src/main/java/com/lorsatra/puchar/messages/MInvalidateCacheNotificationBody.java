/*
 * Carries an "invalidate-cache" notification body whose only value is the string under "cache",
 * filled by parseBody and exposed by getCache.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MInvalidateCacheNotificationBody extends INotificationBody {
	public static final String type = "invalidate-cache";
	private String cache;
	
	/**
	 * A missing "cache" key throws JSONException, which parseBody passes on to its caller.
	 */
	public static INotificationBody parseBody(JSONObject json) throws JSONException {
		MInvalidateCacheNotificationBody ic = new MInvalidateCacheNotificationBody();
		ic.cache = json.getString("cache");
		return ic;
	}
	
	public String getCache() {
		return cache;
	}
	
	@Override
	public String getNotificationType() {
		return type;
	}
	@Override
	public JSONObject toJSONObject() throws JSONException {
		return null;
	}
}
