/*
 * Posts to "ranking" asking for a page of rankings for an optional match and start index. The
 * listener receives a Ranking built from the parsed reply, and is not called on a non-OK status.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MRanking;
import com.lorsatra.puchar.models.Match;
import com.lorsatra.puchar.models.Ranking;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.IRanking;
import com.lorsatra.puchar.shared.IRankingListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRankingRequest implements IRequestPending {

	private IRankingListener	listener;
	private IRanking input;

	public GetRankingRequest(IRanking input, IRankingListener listener) {
		this.input = input;
		this.listener = listener;
	}

	@Override
	public String getRequest() {
		return "ranking";
	}

	@Override
	public String getMethod() {
		return POST_METHOD;
	}

	/**
	 * An index of -1 leaves out "index", and a match that is null or not a Match leaves out
	 * "matchId", so with both absent the body is "{}". A JSON failure gives an empty body.
	 */
	@Override
	public String getBody() {
		IMatch match = input.getMatch();
		String result;
		try {
			JSONObject json = new JSONObject();
			if(match != null && match instanceof Match){
				Match m = (Match) match;
				json.put("matchId" , m.getId());
			}
			if(input.getFirstIndex() != -1)
				json.put("index", input.getFirstIndex());
			result = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	@Override
	public void onRequest(String status, String response) {
		if (STATUS_OK.equals(status)) {
			MRanking ranking = MRanking.parseRanking(response);
			Ranking toRet = new Ranking();
			// The first index is the first entry's position, so an empty entries array throws
			// ArrayIndexOutOfBoundsException here.
			toRet.setFirstIndex(ranking.getEntries()[0].getPosition());
			toRet.setEntries(ranking.getEntries());
			toRet.setLast(ranking.isLast());
			listener.onRanking(toRet);
			return;
		}
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
