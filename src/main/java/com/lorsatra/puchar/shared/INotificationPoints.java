/*
 * Handles a points notification that carries an integer point count.
 */
package com.lorsatra.puchar.shared;

public interface INotificationPoints {
    boolean onPoints(int points);
}
