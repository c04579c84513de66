/*
 * Wraps match entries in {"matches":[…]}. matches() serialises each entry with
 * MMatchesEntry.toJSONObject, and parseMatches() rebuilds entries with
 * MMatchesEntry.fromJSONObject, so text made by one can be read by the other.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMatches {
	MMatchesEntry [] entries;
	
	private MMatches() {
		
	}

	public MMatchesEntry[] getEntries() {
		return this.entries;
	}
	
	public static String matches(MMatchesEntry [] entries) {
		try {
			JSONObject json = new JSONObject();
			JSONArray array = new JSONArray();
			json.put("matches", array);
			// A null or empty array still yields "matches":[] instead of leaving the key out.
			if(entries != null && entries.length != 0){
				for(int i=0;i<entries.length;i++) {
					array.put(entries[i].toJSONObject());
				}
			}
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MMatches.matches"); 
		}
	}

	public static MMatches parseMatches(String data) {
		try {
			JSONObject json = new JSONObject(data);

			JSONArray array = json.getJSONArray("matches");
			MMatches matches = new MMatches();
			// The result array is sized from the JSON array. If any entry lacks a required key,
			// the whole parse fails with a RuntimeException.
			matches.entries = new MMatchesEntry[array.length()];
			for(int i=0;i<matches.entries.length;i++) {
				matches.entries[i] = MMatchesEntry.fromJSONObject(array.getJSONObject(i));
			}
			return matches;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MNotifications.parseNotifications");
		}
	}
}
