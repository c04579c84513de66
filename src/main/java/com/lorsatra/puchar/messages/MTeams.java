/*
 * Converts a list of teams to and from {"teams":[...]}, keeping array order. Each element is
 * handed to MTeamEntry.fromJSONObject or toJSONObject. JSONException reaches the caller here
 * instead of being wrapped in a RuntimeException.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTeams {
	public static MTeams parseTeams(String text) throws JSONException {
		MTeams ret = new MTeams();
		JSONObject json = new JSONObject(text);
		
		JSONArray teams = json.getJSONArray("teams");
		
		// An empty teams array gives a zero-length entry array.
		ret.teams = new MTeamEntry[teams.length()];
		for (int i=0; i<ret.teams.length; i++) {
			JSONObject entry = teams.getJSONObject(i);
			
			ret.teams[i] = MTeamEntry.fromJSONObject(entry);
		}
		
		
		return ret;
	}
	public static String teams(MTeamEntry[] teamEntries) throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray teams = new JSONArray();
		json.put("teams", teams);
		for (int i=0, imax=teamEntries.length; i<imax; i++) {
			teams.put(teamEntries[i].toJSONObject());
		}
		
		return json.toString();
	}
	public MTeamEntry[] getEntries() {
		return teams;
	}
	private MTeamEntry[] teams;
}
