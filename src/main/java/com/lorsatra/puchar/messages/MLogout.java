/*
 * Builds and reads the session-close message {"session":"close"}. It has only static methods and a
 * private constructor, so it is never instantiated.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONObject;

public class MLogout {

	private MLogout() {
		
	}
	
	/**
	 * Tworzy zapytanie zamknięcia aktualnej sesji
	 */
	public static String sessionClose() {
		try{
			JSONObject json = new JSONObject();
			json.put("session", "close");
			return json.toString();
		} catch (Exception e) {
			throw new RuntimeException("Błąd podczas tworzenia zapytania MLogout.sessionClose");
		}
	}
	
	/**
	 * Returns the raw "session" value, so parsing sessionClose() output yields "close"; any
	 * failure becomes a RuntimeException.
	 */
	public static String parseSessionClose(String data) {
		try {
			JSONObject json = new JSONObject(data);
			return json.getString("session");
		} catch (Exception e) {
			throw new RuntimeException("Błąd składni MLogout.parseSessionClose");
		}
	}
}
