/*
 * Posts a number and a message to "smspremium" as {"nr": nr, "msg": msg}. A STATUS_OK reply only
 * prints a console line, and no result is passed back to a caller.
 */
package com.lorsatra.puchar.comm;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSRequest implements IRequestPending {

	private String msg;
	private String nr;

	public SMSRequest(String nr, String msg) {
		this.msg = msg;
		this.nr = nr;
	}

	public String getRequest() {
		return "smspremium";
	}

	public String getMethod() {
		return POST_METHOD;
	}

	public String getBody() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("nr", nr);
			jObject.put("msg", msg);
		} catch (JSONException e) {
		}
		return jObject.toString();
	}

	public boolean isCacheable() {
		return false;
	}

	public void onRequest(String statusCode, String content) {
		if (STATUS_OK.equals(statusCode)) {
			System.out.println("SMS 200");
		}
	}

}
