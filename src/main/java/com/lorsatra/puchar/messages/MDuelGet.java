/*
 * Converts a duel's state between JSON text and an object. duel writes the shape described on the
 * class, and parseDuel reads it back into fields that have only getters. Every key is required
 * when parsing, and any JSON error becomes a RuntimeException.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * {"duel": {"id": "<id>", "status": "<status>", "inviting": "<nick>", "invited": "<nick>", "points": <points>}}
 */
public class MDuelGet {

	public static String duel(String id, String status, String inviting, String invited, int points) {
		try {
			JSONObject jObject = new JSONObject();
			JSONObject duel = new JSONObject();
			// The inner object is attached before it is filled; the outer object holds a reference
			// to it, so the later puts still appear in the result.
			jObject.put("duel", duel);

			duel.put("id", id);
			duel.put("status", status);
			duel.put("inviting", inviting);
			duel.put("invited", invited);
			duel.put("points", points);

			return jObject.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MDuelGet.duel");
		}
	}

	public static MDuelGet parseDuel(String jsonString) {

		try {
			JSONObject jObject = new JSONObject(jsonString);
			JSONObject duel = jObject.getJSONObject("duel");
			MDuelGet mDuelGet = new MDuelGet();
			mDuelGet.duelId = duel.getString("id");
			mDuelGet.status = duel.getString("status");
			mDuelGet.invited = duel.getString("invited");
			mDuelGet.inviting = duel.getString("inviting");
			// points must be numeric; getInt throws JSONException, rethrown below, for a value
			// that cannot be read as a number.
			mDuelGet.points = duel.getInt("points");
			return mDuelGet;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MDuelGet.parseDuel");
		}
	}

	private String duelId;

	private String status;

	private String invited;

	private String inviting;

	private int points;

	public String getDuelId() {
		return duelId;
	}

	public String getInvited() {
		return invited;
	}

	public String getInviting() {
		return inviting;
	}

	public int getPoints() {
		return points;
	}

	public String getStatus() {
		return status;
	}
}
