/*
 * Converts duel answers to and from JSON shaped as {"duel":{"id":…,"response":…}}. response()
 * builds that text for sending, and parseResponse() reads it back into an instance whose fields
 * are set nowhere else. Malformed or incomplete input becomes an unchecked RuntimeException that
 * carries only its own message.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

public class MDuelResponse {
	private String duelId;
	private boolean response;
	
	/**
	 * Both "id" and "response" must be present inside "duel"; if any key is missing, the whole
	 * parse fails.
	 */
	public static MDuelResponse parseResponse(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			
			JSONObject dueljson = json.getJSONObject("duel");
			MDuelResponse duel = new MDuelResponse();
			
			duel.duelId = dueljson.getString("id");
			duel.response = dueljson.getBoolean("response");
			
			return duel;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MDuelResponse.parseResponse");
		}
	}
	
	/**
	 * accept is written as a JSON boolean, so running parseResponse on this output returns the
	 * same id and flag.
	 */
	public static String response(String duelId, boolean accept) {
		try {
			JSONObject json = new JSONObject();
			
			JSONObject duel = new JSONObject();
			json.put("duel", duel);
			// The duel id is sent under the "id" key of the "duel" object.
			duel.put("id", duelId);
			duel.put("response", accept);
			
			return json.toString();
		}catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MDuelResponse.response");
		}
	}

	public String getDuelId() {
		return duelId;
	}

	public boolean getResponse() {
		return response;
	}
}
