/*
 * One team entry within team lists, using the same four keys as a single team message: id, name,
 * flag-url and description. fromJSONObject fills a new entry from such an object and requires all
 * four keys. toJSONObject writes the entry back, so the pair round-trips.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONException;
import org.json.JSONObject;

public class MTeamEntry {
	private String teamId;
	private String name;
	private String flagUrl;
	private String description;
	
	public MTeamEntry(String teamId, String name, String flagUrl,
			String description) {
		this.teamId = teamId;
		this.name = name;
		this.flagUrl = flagUrl;
		this.description = description;
	}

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

	public static MTeamEntry fromJSONObject(JSONObject json) throws JSONException {
		MTeamEntry entry = new MTeamEntry();
		entry.teamId = json.getString("id");
		entry.name = json.getString("name");
		entry.flagUrl = json.getString("flag-url");
		entry.description = json.getString("description");
		return entry;
	}

	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", teamId);
		json.put("name", name);
		json.put("flag-url", flagUrl);
		json.put("description", description);
		return json;
	}

	/**
	 * Private no-argument constructor used by fromJSONObject, which then sets the fields directly.
	 */
	private MTeamEntry() {
	}

}
