/*
 * Handles a bet status notification that carries the affected bet entry.
 */
package com.lorsatra.puchar.shared;

public interface INotificationBetStatus {
    boolean onBetStatus(IBetEntry be);
}
