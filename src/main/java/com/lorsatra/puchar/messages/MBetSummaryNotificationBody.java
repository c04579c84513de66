/*
 * Notification body of type "bet-summary". It carries one match id, the counts of bets placed and
 * hits for four bet kinds (goal, faul, out, capture), and a points total. parseBody and
 * toJSONObject use the same ten hyphenated keys, so a parsed body and a written one share one
 * layout. The setters let a body be filled without JSON before it is written.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.INotificationBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MBetSummaryNotificationBody extends INotificationBody {
	public static final String type = "bet-summary";

	public static INotificationBody parseBody(JSONObject jsonObject) throws JSONException {
		MBetSummaryNotificationBody message = new MBetSummaryNotificationBody();

		// Every key is required: getString and getInt throw JSONException on a missing key, so no
		// partly filled body is returned. getInt also accepts a numeric string such as "3".
		message.matchId = jsonObject.getString("match-id");
		message.goalBets = jsonObject.getInt("goal-bets");
		message.goalHits = jsonObject.getInt("goal-hits");
		message.faulBets = jsonObject.getInt("faul-bets");
		message.faulHits = jsonObject.getInt("faul-hits");
		message.outBets = jsonObject.getInt("out-bets");
		message.outHits = jsonObject.getInt("out-hits");
		message.captureBets = jsonObject.getInt("capture-bets");
		message.captureHits = jsonObject.getInt("capture-hits");
		// points is stored as received; nothing here derives it from the hit counts.
		message.points = jsonObject.getInt("points");

		return message;
	}

	/**
	 * The counters default to 0 for instances built with new and filled through the setters
	 * instead of parseBody.
	 */
	private int captureBets = 0;
	private int captureHits = 0;

	private int faulBets = 0;

	private int faulHits = 0;
	private int goalBets = 0;
	private int goalHits = 0;

	private String matchId;
	private int outBets = 0;

	private int outHits = 0;
	private int points = 0;

	public int getCaptureBets() {
		return captureBets;
	}

	public int getCaptureHits() {
		return captureHits;
	}

	public int getFaulBets() {
		return faulBets;
	}

	public int getFaulHits() {
		return faulHits;
	}

	public int getGoalBets() {
		return goalBets;
	}

	public int getGoalHits() {
		return goalHits;
	}

	public String getMatchId() {
		return matchId;
	}

	@Override
	public String getNotificationType() {
		return type;
	}

	public int getOutBets() {
		return outBets;
	}

	public int getOutHits() {
		return outHits;
	}

	public int getPoints() {
		return points;
	}

	public void setCaptureBets(int captureBets) {
		this.captureBets = captureBets;
	}

	public void setCaptureHits(int captureHits) {
		this.captureHits = captureHits;
	}

	public void setFaulBets(int faulBets) {
		this.faulBets = faulBets;
	}

	public void setFaulHits(int faulHits) {
		this.faulHits = faulHits;
	}

	public void setGoalBets(int goalBets) {
		this.goalBets = goalBets;
	}

	public void setGoalHits(int goalHits) {
		this.goalHits = goalHits;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public void setOutBets(int outBets) {
		this.outBets = outBets;
	}

	public void setOutHits(int outHits) {
		this.outHits = outHits;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// Only the match id can be null, so only it goes through MUtils.valOrEmpty; the int fields
		// are written directly.
		jsonObject.put("match-id", MUtils.valOrEmpty(matchId));
		jsonObject.put("goal-bets", goalBets);
		jsonObject.put("goal-hits", goalHits);
		jsonObject.put("faul-bets", faulBets);
		jsonObject.put("faul-hits", faulHits);
		jsonObject.put("out-bets", outBets);
		jsonObject.put("out-hits", outHits);
		jsonObject.put("capture-bets", captureBets);
		jsonObject.put("capture-hits", captureHits);
		jsonObject.put("points", points);

		return jsonObject;
	}

}
