/*
 * Posts a duel move to "duel/move". The body is built once in the constructor from the duel id and
 * the action's string form from EuroConnDictionaries. The response is ignored.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MDuelMove;
import com.lorsatra.puchar.shared.EDuelAction;
import com.lorsatra.puchar.utilities.EuroConnDictionaries;

public class DuelActionRequest implements IRequestPending {

	private String method;
	private String request;
	private String body;
	
	public DuelActionRequest(String id, EDuelAction action) {
		method = POST_METHOD;
		request = "duel/move";
		body = MDuelMove.move(id, EuroConnDictionaries.stringFromEDuelActionStatus(action));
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

	/**
	 * Nothing is done with the result, so a rejected move is not reported back to any caller.
	 */
	@Override
	public void onRequest(String status, String response) {
		
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
	

}
