/*
 * Asks for one duel's state with a GET to "duel?id=" followed by its id. onRequest discards the
 * response.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.models.Duel;

public class GetDuelStatusRequest implements IRequestPending {
	private Duel duel;

	public GetDuelStatusRequest(Duel duel) {
		this.duel = duel;
	}

	@Override
	public String getRequest() {
		// The id is appended as is, with no encoding.
		return "duel?id=" + duel.getId();
	}

	@Override
	public String getMethod() {
		return GET_METHOD;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public void onRequest(String status, String response) {

	}

	@Override
	public boolean isCacheable() {
		return false;
	}

}
