/*
 * Converts ranking lists between JSON and MRankingEntry arrays. ranking writes each entry as an
 * object with username, points and position inside a "ranking" array. parseRanking reads the same
 * shape back in array order and also reads an optional top-level "last" flag. Syntax errors in
 * either direction become RuntimeExceptions.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of users from the ranking.
 *
 */
public class MRanking {
	public MRankingEntry[] getEntries() {
		return entries;
	}

	public boolean isLast() {
		return last;
	}

	private MRanking() {
	}

	private MRankingEntry[] entries;

	private boolean last;

	public static MRanking parseRanking(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			JSONArray array = obj.getJSONArray("ranking");
			
			MRanking toRet = new MRanking();
			toRet.entries= new MRankingEntry[array.length()];
			// optBoolean yields false when the key is missing, so last stays false unless the
			// message carries "last": true.
			Boolean last = obj.optBoolean("last");
			if (last) {
				toRet.last = true;
			}
			for (int i=0; i<toRet.entries.length; i++) {
				MRankingEntry entry = new MRankingEntry();
				toRet.entries[i] = entry;
				JSONObject entryJSON = array.getJSONObject(i);
				entry.setUserName(entryJSON.getString("username"));
				entry.setPointsValue(entryJSON.getInt("points"));
				entry.setPosition(entryJSON.getInt("position"));
			}
			return toRet;
			
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MRanking.parseRanking");
		}
		
	}
	
	public static String ranking(MRankingEntry[] entries) {
		// Null is rejected up front, but an empty array is allowed and yields {"ranking":[]}.
		if (entries == null) {
			throw new RuntimeException("Błąd. entries nie może być nullem");
		}
		try {
			JSONObject root = new JSONObject();
			JSONArray ranking = new JSONArray();
			root.put("ranking", ranking);
			
			for (int i=0; i<entries.length; i++) {
				JSONObject entry = new JSONObject();
				ranking.put(entry);
				MRankingEntry rankingEntry = entries[i];
				entry.put("username", rankingEntry.getUserName());
				// Uses the boxed getPointsValue, which carries the same number as getPoints.
				entry.put("points", rankingEntry.getPointsValue());
				entry.put("position", rankingEntry.getPosition());
			}
			return root.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MRanking.ranking");
		}
	}
}
