/*
 * Plain holder for a bet type's identifier string, display text, picture and points value, exposed
 * through IBetType.
 */
package com.lorsatra.puchar.messages;

import com.lorsatra.puchar.shared.IBetType;

public class MBetType implements IBetType {

	private String display;
	private String betType;
	private int points;
	private String picture;

	public String getBetType() {
		return betType;
	}

	public String getDisplay() {
		return display;
	}

	public String getPicture() {
		return picture;
	}

	/**
	 * Points for the bet, as text.
	 */
	public String getPoints() {
		// The value is stored as an int and returned as decimal text, e.g. 15 becomes "15"; an
		// instance whose points were never set gives "0".
		return Integer.toString(points);
	}

	public void setBetType(String betType) {
		this.betType = betType;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setPoints(int points) {
		this.points = points;
	}

}
