package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

public class MTeam {
	/**
	 * All four team fields are required. The JSON key "id" fills teamId.
	 */
	public static MTeam parseTeam(String text) {
		try {
			JSONObject json = new JSONObject(text);
			JSONObject team = json.getJSONObject("team");
			MTeam ret = new MTeam();
			ret.name = team.getString("name");
			ret.teamId = team.getString("id");
			ret.description = team.getString("description");
			ret.flagUrl = team.getString("flag-url");
			
			return ret;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas przetwarzania MTeam.parseTeam");
		}
	}
	/**
	 * Writes the "team" wrapper and the keys that parseTeam reads.
	 */
	public static String team(String id1, String name1, String flagUrl1, String description1) {
		try {
			JSONObject json = new JSONObject();
			JSONObject team = new JSONObject();
			json.put("team", team);
			team.put("id", id1);
			team.put("name", name1);
			team.put("flag-url", flagUrl1);
			team.put("description", description1);
			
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
