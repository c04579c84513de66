/*
 * Writes and reads a top-level {"points": n} message: points(25) gives {"points":25}, and
 * parsePoints reads that text back. Any syntax error or missing field becomes a RuntimeException.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages related to points transfers.
 */
public class MPoints {
	public static int parsePoints(String text) {
		try {
			JSONObject obj = new JSONObject(text);
			return obj.getInt("points");
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MPoints.parsePoints");
		}
	}
	public static String points(int points) {
		try {
			JSONObject root = new JSONObject();
			
			root.put("points", points);
			
			return root.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MPoints.points");
		}
	}

}
