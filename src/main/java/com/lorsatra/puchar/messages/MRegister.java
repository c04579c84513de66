/*
 * Builds and reads the JSON messages of user registration. register writes login, password and
 * phone as a flat object, which parseRegister reads back. A reply is either registerError's
 * {"error-message": ..} or registerOk's confirm URL nested in "register-response", and
 * parseRegisterResponse tells them apart by whether a non-empty error message is present. Each
 * parser throws RuntimeException on bad syntax or a missing required field.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages related to user registration.
 */
public class MRegister {
	/**
	 * Reads login, password and phone from the top level, as register writes them. Any missing
	 * field fails the parse.
	 */
	public static MRegister parseRegister(String text) {
		try {
			JSONObject root = new JSONObject(text);
			MRegister ret = new MRegister();
			ret.login = root.getString("login");
			ret.password = root.getString("password");
			ret.phoneNumber = root.getString("phone");
			
			return ret;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MRegister.parseRegister");
		}
	}
	public static MRegister parseRegisterResponse(String text) {
		try {
			JSONObject root = new JSONObject(text);
			
			MRegister ret = new MRegister();
			// optString returns an empty string for a missing key, so a missing error-message and
			// an empty one both become null, meaning success.
			ret.error = root.optString("error-message");
			if ("".equals(ret.error)) {
				ret.error = null;
			}
			// Only the success form must carry register-response with confirm-url; when an error
			// is present, confirmUrl stays null.
			if (ret.error == null) {
				ret.confirmUrl = root.getJSONObject("register-response")
				.getString("confirm-url");
			}
			return ret;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MRegister.parseRegisterResponse");
		}
	}
	public static String register(String login, String password, String phoneNumber) {
		try {
			JSONObject root = new JSONObject();
			
			root.put("login", login);
			root.put("password", password);
			root.put("phone", phoneNumber);
			
			return root.toString();
		} catch (Exception e) {
			throw new RuntimeException("Błąd podczas tworzenia zapytania MRegister.register");
		}
	}
	public static String registerError(String error) {
		try {
			JSONObject root = new JSONObject();
			
			root.put("error-message", error);
			
			return root.toString();
		} catch (Exception e) {
			throw new RuntimeException("Błąd podczas tworzenia MRegister.registerError");
		}
	}
	public static String registerOk(String confirmUrl) {
		try {
			JSONObject root = new JSONObject();
			JSONObject registerResponse = new JSONObject();
			root.put("register-response", registerResponse);
			
			registerResponse.put("confirm-url", confirmUrl);
			
			return root.toString();
		} catch (Exception e) {
			throw new RuntimeException("Błąd podczas tworzenia MRegister.registerOk");
		}
	}
	
	public String getConfirmUrl() {
		return confirmUrl;
	}

	public String getError() {
		return error;
	}

	public String getLogin() {
		return login;
	}

	public String getPassword() {
		return password;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	private String confirmUrl;
	private String error;
	private String login;
	private String password;
	private String phoneNumber;
}
