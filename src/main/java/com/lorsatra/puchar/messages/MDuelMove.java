/*
 * Converts one duel move between JSON text and an object. move writes the duel id and the move
 * string in the shape shown on the class, and parseMove reads both back and requires both keys.
 * JSON errors are rethrown as RuntimeException.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * MOVE
 * {"duel": {"id": "<id>", "move": "<move>"}}
 */
public class MDuelMove {

	public static String move(String id, String move) {
		try {
			JSONObject jObject = new JSONObject();
			JSONObject duelObject = new JSONObject();
			// The inner object is attached before its keys are set; the reference held by the
			// outer object makes them part of the output.
			jObject.put("duel", duelObject);

			duelObject.put("id", id);
			duelObject.put("move", move);

			return jObject.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MDuelMove.move");
		}
	}

	public static MDuelMove parseMove(String jsonString) {

		try {
			JSONObject jObject = new JSONObject(jsonString);
			JSONObject duel = jObject.getJSONObject("duel");
			MDuelMove mMove = new MDuelMove();
			mMove.duelId = duel.getString("id");
			mMove.move = duel.getString("move");
			return mMove;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MDuelMove.parseMove");
		}
	}

	private String duelId;

	private String move;

	public String getDuelId() {
		return duelId;
	}

	public String getMove() {
		return move;
	}
}
