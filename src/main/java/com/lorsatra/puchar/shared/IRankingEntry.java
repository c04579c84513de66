/*
 * Describes one ranking row: a user name, a position and a point total.
 */
package com.lorsatra.puchar.shared;

public interface IRankingEntry {

    public String getUserName();

    public int getPosition();

    public int getPoints();
}
