/*
 * Fetches the match list with a GET to "matches". Each parsed entry's fields are copied onto the
 * Match that MatchCollection returns for its id. The updated matches go to the listener in
 * response order. On a non-OK status the listener is not called.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MMatches;
import com.lorsatra.puchar.messages.MMatchesEntry;
import com.lorsatra.puchar.models.Match;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.IMatchListener;
import com.lorsatra.puchar.utilities.MatchCollection;

import java.util.ArrayList;

public class GetMatchesRequest implements IRequestPending {

	private IMatchListener	listener;

	public GetMatchesRequest(IMatchListener listener) {
		this.listener = listener;
	}

	@Override
	public String getRequest() {
		return "matches";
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
        if (STATUS_OK.equals(status)) {
            ArrayList<Match> arrayMatch = new ArrayList<Match>();

        	MMatches mMatches = MMatches.parseMatches(response);
        	MMatchesEntry[] entries = mMatches.getEntries();
        	Match[] matches = new Match[entries.length];
        	for (int i = 0; i < entries.length; i++) {
        		MMatchesEntry each = entries[i]; 
        		// The Match is taken from MatchCollection by id, and every field is then
        		// overwritten from the entry.
        		Match match = MatchCollection.getMatch(each.getId());
				matches[i] = match;
        		match.setId(each.getId());
        		match.setLeftText(each.getLeftText());
        		match.setLeftPicture(each.getLeftPicture());
        		match.setLeftBigPicture(each.getLeftBigPicture());
        		match.setMiddleText(each.getMiddleText());
        		match.setRightPicture(each.getRightPicture());
        		match.setRightBigPicture(each.getRightBigPicture());
        		match.setRightText(each.getRightText());
        		match.setSecondsToStart(each.getSecondsToStart());
        		match.setBetTypes(each.getBetTypes());
        		match.setShowCountdown(each.isShowCountdown());
        		match.setStatus(each.getStatus());
        		match.setType(each.getType());
        		// The view string is upper-cased and passed to valueOf, so "paused" maps to
        		// PAUSED. A value with no matching constant throws IllegalArgumentException, and a
        		// null view throws NullPointerException. Only PAUSED and GAME are stored; any
        		// other status leaves the match's previous view unchanged.
        		String view = each.getView();
        		IMatch.EMatchStatus matchView = IMatch.EMatchStatus.valueOf(view.toUpperCase());
        		if(matchView == IMatch.EMatchStatus.PAUSED)
        			match.setView(IMatch.EMatchStatus.PAUSED);
        		else if(matchView == IMatch.EMatchStatus.GAME)
        			match.setView(IMatch.EMatchStatus.GAME);
        		arrayMatch.add(match);
			}
        	listener.onMatches(arrayMatch.toArray(new Match[0]));
        } 
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
