/*
 * Turns a JSON text holding a "notifications" array into entries that each carry an id and a typed
 * body. parseNotifications walks the array in order and hands each element to parseBody. parseBody
 * looks up the element's "type" in the static bodyTypes table and reflectively calls the static
 * parseBody(JSONObject) of the matching class on the element's "body" object. An unknown type, a
 * missing body or a failing body parser leaves only that entry's body null, while the rest of the
 * list still parses.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages related to notifications.
 */
public class MNotifications {

	public MNotificationEntry[] getNotifications() {
		return notifications;
	}

	/**
	 * Maps each wire type string to the canonical name of the class that parses it. A new
	 * notification kind needs an entry here and a public static parseBody(JSONObject) on its
	 * class, or its bodies come back null.
	 */
	private static HashMap<String, String> bodyTypes = new HashMap<String, String>();
	static {
		bodyTypes.put("bet-status",		MBetStatusNotificationBody.class.getCanonicalName());
		bodyTypes.put("menus",			MMenuNotificationBody.class.getCanonicalName());
		bodyTypes.put("blog",			MBlogNotificationBody.class.getCanonicalName());
		bodyTypes.put("bet-summary",	MBetSummaryNotificationBody.class.getCanonicalName());
		bodyTypes.put("duel-invite",	MDuelInviteNotificationBody.class.getCanonicalName());
		bodyTypes.put("duel-status",	MDuelStatusNotificationBody.class.getCanonicalName());
		bodyTypes.put("match-status",	MMatchStatusNotificationBody.class.getCanonicalName());
		bodyTypes.put("message",		MMessageNotificationBody.class.getCanonicalName());
		bodyTypes.put("refresh-rate",	MRefreshRateNotificationBody.class.getCanonicalName());
		bodyTypes.put("points",			MPointsNotificationBody.class.getCanonicalName());
		bodyTypes.put("avatar",			MAvatarNotificationBody.class.getCanonicalName());
		bodyTypes.put("banner",			MBannerNotificationBody.class.getCanonicalName());
		bodyTypes.put("invalidate-cache",MInvalidateCacheNotificationBody.class.getCanonicalName());

	}
	
	private static INotificationBody parseBody(JSONObject notification) throws JSONException, IllegalArgumentException {
		// A missing "type" throws JSONException out of this method, which parseNotifications turns
		// into a RuntimeException for the whole message.
		String type = notification.getString("type");
		String className = bodyTypes.get(type);
		if (className == null) {
			// unknown notification type
			return null;
		}
		INotificationBody ret = null;
		try {
			// every body class exposes a static parseBody(JSONObject)
			Method method = Class.forName(className).getMethod("parseBody", JSONObject.class);
			// The static method is invoked with a null receiver. An absent or non-object "body"
			// lands in the JSONException branch and yields null without a trace. Reflection
			// errors, and errors thrown inside the body parser (which arrive wrapped by invoke),
			// are printed and also yield null.
			ret = (INotificationBody)method.invoke(null, notification.getJSONObject("body"));
		} catch (JSONException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		return ret;
	}
	
	public static MNotifications parseNotifications(String text) throws IllegalArgumentException, RuntimeException {
		try {
			
			JSONArray list = new JSONObject(text).getJSONArray("notifications");
			MNotifications ret = new MNotifications();
			
			// The entry array takes the JSON array's length, so an empty list yields a zero-length
			// array, not null.
			ret.notifications = new MNotificationEntry[list.length()];
			for (int i = 0; i< ret.notifications.length; i++) {
				MNotificationEntry entry = new MNotificationEntry();
				ret.notifications[i] = entry;
				
				JSONObject entryObject = list.getJSONObject(i);
				// Each element needs a string "id"; if one lacks it, the whole parse is aborted.
				entry.setId(entryObject.getString("id"));
				entry.setBody(parseBody(entryObject));
			}
			return ret;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MNotifications.parseNotifications");
		}
	}

	private MNotificationEntry[] notifications;
}
