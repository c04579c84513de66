/*
 * Reads a login reply that holds "cache" and "session" strings. parseLogin is the only place the
 * fields get set, and a missing key or bad JSON is rethrown as a RuntimeException.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

public class MLogin {
	private String cache;
	private String session;
	
	public static MLogin parseLogin(String data) {
		try {
			JSONObject json = new JSONObject(data);
			MLogin login = new MLogin();

			login.cache = json.getString("cache");
			login.session = json.getString("session");
			
			return login;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MLogin.parseLogin");
		}
	}

	public String getCache() {
		return cache;
	}
	
	public String getSession() {
		return session;
	}
}
