/*
 * Static helpers for the two duel-invitation messages shown on the class. invite and parseInvite
 * write and read the invited nick; inviteResponse and parseInviteResponse write and read the
 * duel's id. Each parser needs the "duel" object and its key. Every JSON failure is rethrown as a
 * RuntimeException whose message names the method.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * INVITE
 * {"duel": {"invite": "<nick>"}}
 * INVITE RESPONSE
 * {"duel": {"id": "<id>"}}
 */
public class MDuelInvite {

	public static String invite(String nick) {
		try {
			JSONObject jObject = new JSONObject();
			JSONObject duel = new JSONObject();
			jObject.put("duel", duel);

			duel.put("invite", nick);

			return jObject.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MDuelInvite.invite");
		}
	}

	public static String inviteResponse(String duelId) {
		try {
			JSONObject jObject = new JSONObject();
			JSONObject duelObject = new JSONObject();
			// Both builders attach the inner object first and fill it afterwards; the outer object
			// keeps the reference, so the filled contents are serialized.
			jObject.put("duel", duelObject);

			duelObject.put("id", duelId);

			return jObject.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MDuelInvite.inviteResponse");
		}
	}

	public static String parseInvite(String jsonString) {
		try {
			JSONObject jObject = new JSONObject(jsonString);
			JSONObject jDuel = jObject.getJSONObject("duel");

			return jDuel.getString("invite");
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MDuelInvite.parseInvite");
		}
	}

	public static String parseInviteResponse(String jsonString) {
		try {
			JSONObject jObject = new JSONObject(jsonString);
			JSONObject jDuel = jObject.getJSONObject("duel");

			return jDuel.getString("id");
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MDuelInvite.parseInviteResponse");
		}

	}

}
