/*
 * Maps one match listing to and from JSON: id, left, right and middle texts, small and big
 * pictures, countdown data, status, type, view and an array of bet types. fromJSONObject, with
 * help from betTypesFromArray, turns a parsed object into an entry holding MBetType items.
 * toJSONObject goes the other way and turns each bet type back into an object with the keys
 * betTypesFromArray reads. Setters allow building or changing an entry before it is written.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMatchesEntry {
	private String id;
	private String leftPicture;
	private String rightPicture;
	private String leftBigPicture;
	private String rightBigPicture;
	private String middleText;
	private String rightText;
	private String leftText;
	private int secondsToStart;
	private boolean showCountdown;
	private String status;
	private String type;
	private String view;
	
	/**
	 * Stays null until fromJSONObject or setBetTypes sets it; toJSONObject treats null as no bet
	 * types.
	 */
	private MBetType[] betTypes;

	/**
	 * Builds one MBetType per array element, in the same order. "bet-type", "display" and "points"
	 * must be present, and "picture" is set only when its key exists. An empty array gives a
	 * zero-length result.
	 */
	private static MBetType[] betTypesFromArray(JSONArray array) throws JSONException {
		int length = array.length();
		
		MBetType [] types = new MBetType[length];
		
		for(int i=0;i<length;i++)
		{
			JSONObject object = array.getJSONObject(i);
			
			MBetType type = new MBetType();
			
			type.setBetType(object.getString("bet-type"));
			type.setDisplay(object.getString("display"));
			if(object.has("picture")) {
				type.setPicture(object.getString("picture"));
			}
			type.setPoints(object.getInt("points"));
			types[i] = type;
		}
		
		return types;
	}
	
	/**
	 * The required keys are id, right-text, left-text, secondsToStart, showCountdown, status,
	 * type, view and bet-types, and a missing one throws JSONException. The four picture keys and
	 * middle-text are optional and leave their fields null when absent.
	 */
	public static MMatchesEntry fromJSONObject(JSONObject json) throws JSONException {
		MMatchesEntry entry = new MMatchesEntry();
		entry.id = json.getString("id");
		
		if(json.has("left-picture"))
			entry.leftPicture = json.getString("left-picture");
		
		if(json.has("right-picture"))
			entry.rightPicture = json.getString("right-picture");
		
		if(json.has("left-picture-big"))
			entry.leftBigPicture = json.getString("left-picture-big");
		
		if(json.has("right-picture-big"))
			entry.rightBigPicture = json.getString("right-picture-big");

		if(json.has("middle-text"))
			entry.middleText = json.getString("middle-text");
		
		entry.rightText = json.getString("right-text");
		
		entry.leftText = json.getString("left-text");

		entry.secondsToStart = json.getInt("secondsToStart");
		entry.showCountdown = json.getBoolean("showCountdown");
		entry.status = json.getString("status");
		entry.type = json.getString("type");
		entry.view = json.getString("view");

		entry.betTypes = betTypesFromArray(json.getJSONArray("bet-types"));
		
		return entry;
	}
	
	public MBetType[] getBetTypes() {
		return betTypes;
	}

	public String getId() {
		return id;
	}

	public String getLeftBigPicture() {
		return leftBigPicture;
	}
	
	public String getLeftPicture() {
		return leftPicture;
	}

	public String getLeftText() {
		return leftText;
	}

	public String getMiddleText() {
		return middleText;
	}

	public String getRightBigPicture() {
		return rightBigPicture;
	}

	public String getRightPicture() {
		return rightPicture;
	}

	public String getRightText() {
		return rightText;
	}

	public int getSecondsToStart() {
		return secondsToStart;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getView() {
		return view;
	}

	public boolean isShowCountdown() {
		return showCountdown;
	}

	public void setBetTypes(MBetType[] betTypes) {
		this.betTypes = betTypes;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeftBigPicture(String leftBigPicture) {
		this.leftBigPicture = leftBigPicture;
	}

	public void setLeftPicture(String leftPicture) {
		this.leftPicture = leftPicture;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public void setMiddleText(String middleText) {
		this.middleText = middleText;
	}

	public void setRightBigPicture(String rightBigPicture) {
		this.rightBigPicture = rightBigPicture;
	}

	public void setRightPicture(String rightPicture) {
		this.rightPicture = rightPicture;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public void setSecondsToStart(int secondsToStart) {
		this.secondsToStart = secondsToStart;
	}

	public void setShowCountdown(boolean showCountdown) {
		this.showCountdown = showCountdown;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setView(String view) {
		this.view = view;
	}

	/**
	 * Writes every key that fromJSONObject reads, so the output can be read back by it.
	 */
	public JSONObject toJSONObject() throws JSONException {
		// Unlike fromJSONObject, which skips absent picture and middle-text keys, this method
		// writes every one of them on each call.
		JSONObject json = new JSONObject();
		
		json.put("id", MUtils.valOrEmpty(id));
		json.put("left-picture", MUtils.valOrEmpty(leftPicture));
		json.put("right-picture", MUtils.valOrEmpty(rightPicture));
		json.put("left-picture-big", MUtils.valOrEmpty(leftBigPicture));
		json.put("right-picture-big", MUtils.valOrEmpty(rightBigPicture));
		json.put("middle-text", MUtils.valOrEmpty(middleText));
		json.put("right-text", MUtils.valOrEmpty(rightText));
		json.put("left-text", MUtils.valOrEmpty(leftText));
		json.put("secondsToStart" ,secondsToStart);
		json.put("showCountdown" ,showCountdown);
		json.put("status" ,MUtils.valOrEmpty(status));
		json.put("type" ,MUtils.valOrEmpty(type));
		json.put("view" ,MUtils.valOrEmpty(view));
		JSONArray types = new JSONArray();
		// The null check in the loop condition makes a null betTypes produce an empty "bet-types"
		// array, which fromJSONObject can still read.
		for (int i = 0; betTypes != null && i < betTypes.length; i++) {
			// Integer.parseInt turns points back into an int, so a points string that is not a
			// decimal integer throws NumberFormatException. putOpt skips "picture" when it is
			// null, which matches the has("picture") check on reading.
			types.put(new JSONObject().put("bet-type", MUtils.valOrEmpty(betTypes[i].getBetType()))
					.put("display", MUtils.valOrEmpty(betTypes[i].getDisplay()))
					.put("points", Integer.parseInt(betTypes[i].getPoints())).putOpt("picture", betTypes[i].getPicture()));
		}
		json.put("bet-types", types);
		
		return json;
	}
}
