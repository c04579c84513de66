/*
 * Sends one bet placement as a POST to "placebet" and tells a listener the outcome. On a STATUS_OK
 * reply, a successful response stores the bet in BetEntryCollection under the server's bet id and
 * then calls onSuccess; an unsuccessful one calls onFailed. Both callbacks receive the parsed
 * timeout.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MBetType;
import com.lorsatra.puchar.messages.MPlacebet;
import com.lorsatra.puchar.models.BetEntry;
import com.lorsatra.puchar.shared.IBetEntry;
import com.lorsatra.puchar.shared.IBetListener;
import com.lorsatra.puchar.utilities.BetEntryCollection;

public class PlaceBetRequest implements IRequestPending {

	private IBetListener listener;
	private BetEntry bet;
	private String matchId;

	public PlaceBetRequest(String matchId, IBetEntry bet, IBetListener listener) {
		// Callers must pass a BetEntry; any other IBetEntry fails this cast with
		// ClassCastException.
		this.bet = (BetEntry) bet;
		this.matchId = matchId;
		this.listener = listener;
	}

	public void onRequest(String statusCode, String content) {
		// Any other status leaves the listener uncalled.
		if (STATUS_OK.equals(statusCode)) {
			MPlacebet mPlacebet = MPlacebet.parsePlacebetResponse(content);
			int time = mPlacebet.getTimeout();
			if (mPlacebet.isSuccess()) {
				BetEntryCollection.setBetEntry(mPlacebet.getBetId(), bet);
				listener.onSuccess(bet, time);
			} else {
				listener.onFailed(bet, time);
			}
		}
	}

	public String getRequest() {
		return "placebet";
	}

	public String getMethod() {
		return POST_METHOD;
	}

	public String getBody() {
		// The bet's type must be an MBetType, and only its betType string goes into the body.
		MBetType betType = (MBetType) bet.getBetType();
		return MPlacebet.placebet(matchId, betType.getBetType());
	}

	public boolean isCacheable() {
		return false;
	}

}
