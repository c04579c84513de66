/*
 * Writes and reads a single team as {"team":{"id","name","flag-url","description"}}. team builds
 * the text, and parseTeam reads it back into id, name, flag URL and description. parseTeam
 * requires all four fields.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

public class MTeam {
	public static MTeam parseTeam(String text) {
		try {
			JSONObject json = new JSONObject(text);
			JSONObject team = json.getJSONObject("team");
			MTeam ret = new MTeam();
			ret.name = team.getString("name");
			// The wire key "id" is stored as teamId.
			ret.teamId = team.getString("id");
			ret.description = team.getString("description");
			ret.flagUrl = team.getString("flag-url");
			
			return ret;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas przetwarzania MTeam.parseTeam");
		}
	}
	/**
	 * Argument order is id, name, flagUrl, description; because all four are strings, swapping two
	 * of them compiles and is written as given.
	 */
	public static String team(String id, String name, String flagUrl, String description) {
		try {
			JSONObject json = new JSONObject();
			JSONObject team = new JSONObject();
			json.put("team", team);
			team.put("id", id);
			team.put("name", name);
			team.put("flag-url", flagUrl);
			team.put("description", description);
			
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia MTeam.team");
		}
	}
	
	private String description;
	private String flagUrl;
	private String name;
	private String teamId;
	
	public String getDescription() {
		return description;
	}
	public String getFlagUrl() {
		return flagUrl;
	}
	public String getName() {
		return name;
	}
	public String getTeamId() {
		return teamId;
	}
}
