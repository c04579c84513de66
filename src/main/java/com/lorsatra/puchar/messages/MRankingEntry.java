/*
 * Holds one ranking row: a user name, a point total and a position. The row is filled through the
 * setters when parsing and read through the getters when writing.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.IRankingEntry;

public class MRankingEntry implements IRankingEntry {
	private String userName;
	private int pointsValue;
	private int position;
	
	public int getPoints() {
		return pointsValue;
	}
	public int getPosition() {
		return position;
	}
	public String getUserName() {
		return userName;
	}
	public void setPointsValue(int points) {
		this.pointsValue = points;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Returns the same total as getPoints, boxed as a Number.
	 */
	public Number getPointsValue() {
		return new Integer(pointsValue);
	}
}
