/*
 * Posts an accept or decline for a duel invitation to "duel/response". The body is fixed at
 * construction, and the response is ignored.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MDuelResponse;
import com.lorsatra.puchar.models.Duel;
import com.lorsatra.puchar.shared.IDuel;

public class DuelAnswerRequest implements IRequestPending {

	private String method;
	private String request;
	private String body;

	public DuelAnswerRequest(IDuel duel, boolean answer) {
		method = POST_METHOD;
		request = "duel/response";
		// The cast requires the IDuel to be a Duel; any other implementation throws
		// ClassCastException here.
		Duel d = (Duel) duel;
		body = MDuelResponse.response(d.getId(), answer);
	}

	@Override
	public String getRequest() {
		return request;
	}

	@Override
	public String getMethod() {
		return method;
	}

	@Override
	public String getBody() {
		return body;
	}

	@Override
	public void onRequest(String status, String response) {

	}

	@Override
	public boolean isCacheable() {
		return false;
	}

}
