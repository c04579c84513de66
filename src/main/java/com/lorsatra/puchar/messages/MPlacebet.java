/*
 * Builds and reads the JSON for placing a bet, with all fields nested in a "placebet" object.
 * placebet writes the request, which parsePlacebet reads back into match id and bet type.
 * placebetResponse writes the reply, which parsePlacebetResponse reads into bet id, success flag
 * and timeout. Instances come only from the two parse methods, so each holds only the fields its
 * parser fills, and every parser turns a syntax error into a RuntimeException.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Placebet request and its response
 */
public class MPlacebet {
	public String getBetId() {
		return betId;
	}

	public int getTimeout() {
		return timeout;
	}

	public boolean isSuccess() {
		return success;
	}
	/**
	 * Private, so instances exist only through the parse methods.
	 */
	private MPlacebet() {
	}
	/**
	 * Expects the shape placebet writes, {"placebet":{"match-id":..,"bet-type":..}}; either field
	 * missing fails the parse.
	 */
	public static MPlacebet parsePlacebet(String text) {
		try {
			MPlacebet toRet = new MPlacebet();
			JSONObject obj = new JSONObject(text);
			JSONObject placebet = obj.getJSONObject("placebet");
			toRet.matchId = placebet.getString("match-id");
			toRet.betType = placebet.getString("bet-type");
			
			
			return toRet;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MPlacebet.parsePlacebet");
		}
	}
	public static String placebet(String matchId, String betType) {
		try {
			JSONObject root = new JSONObject();
			JSONObject placebet = new JSONObject();
			root.put("placebet", placebet);
			
			placebet.put("match-id", matchId);
			placebet.put("bet-type", betType);
			
			return root.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MPlacebet.placebet");
		}
	}
	public static String placebetResponse(String betId, boolean success, int timeout) {
		try {
			JSONObject root = new JSONObject();
			JSONObject placebet = new JSONObject();
			root.put("placebet", placebet);
			
			// The success flag travels under the key "result", not "success".
			placebet.put("result", success);
			if (success) {
				placebet.put("bet-id", betId);
			} else {
				// Writing JSONObject.NULL rather than leaving the key out keeps bet-id present, so
				// a failure reply is read through the isNull check instead of raising a
				// missing-key error.
				placebet.put("bet-id", JSONObject.NULL);
			}
			// The timeout is sent as a decimal string, so 30 goes out as "30".
			placebet.put("timeout", Integer.toString(timeout));
			
			return root.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MPlacebet.placebetResponse");
		}
	}
	/**
	 * getInt accepts the string form written by placebetResponse, so "30" parses to 30. All three
	 * fields must be present; a JSON null bet-id, as a failure carries, gives a null bet id.
	 */
	public static MPlacebet parsePlacebetResponse(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			JSONObject placebet = obj.getJSONObject("placebet");
			MPlacebet toRet = new MPlacebet();
			
			toRet.betId = placebet.isNull("bet-id") ? null : placebet.getString("bet-id");
			toRet.success = placebet.getBoolean("result");
			toRet.timeout = placebet.getInt("timeout");
			
			return toRet;
		} catch (JSONException e) {
			throw new RuntimeException("błąd podczas MPlacebet.parsePlacebetResponse");
		}
	}
	private String betType;
	private String betId;
	private String matchId;
	private int timeout;
	private boolean success;

	@SuppressWarnings("unused")
	public String getMatchId() {
		return matchId;
	}

	@SuppressWarnings("unused")
	public String getBetType() {
		return betType;
	}
}
