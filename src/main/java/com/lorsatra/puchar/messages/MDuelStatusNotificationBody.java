/*
 * Holds a "duel-status" notification body made of the duel id, its status, the inviting and
 * invited values and an optional ranking. parseBody fills an instance from the body object, and
 * the setters let a body be built by hand. toJSONObject writes all five keys back out under the
 * same names parseBody reads.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MDuelStatusNotificationBody extends INotificationBody {

	public final static String type = "duel-status"; 
	
	private String id;
	private String status;
	private String inviting;
	private String invited;
	private String ranking;
	
	/**
	 * id, status, inviting and invited are required, and a missing one throws JSONException to the
	 * caller. ranking is read with optString, so an absent key gives "" rather than null.
	 */
	public static INotificationBody parseBody(JSONObject json) throws JSONException {
		MDuelStatusNotificationBody duel = new MDuelStatusNotificationBody();
		duel.id = json.getString("id");
		duel.status = json.getString("status");
		duel.inviting = json.getString("inviting");
		duel.invited = json.getString("invited");
		duel.setRanking(json.optString("ranking"));
		return duel;
	}
	
	public String getId() {
		return id;
	}

	public String getInvited() {
		return invited;
	}

	public String getInviting() {
		return inviting;
	}

	@Override
	public String getNotificationType() {
		return type;
	}

	public String getRanking() {
		return ranking;
	}

	public String getStatus() {
		return status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInvited(String invited) {
		this.invited = invited;
	}

	public void setInviting(String inviting) {
		this.inviting = inviting;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Nulls are written as empty strings.
	 */
	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", MUtils.valOrEmpty(this.id));
		json.put("status", MUtils.valOrEmpty(this.status));
		json.put("inviting", MUtils.valOrEmpty(this.inviting));
		json.put("invited", MUtils.valOrEmpty(this.invited));
		json.put("ranking", MUtils.valOrEmpty(this.ranking));
		return json;
	}
}
