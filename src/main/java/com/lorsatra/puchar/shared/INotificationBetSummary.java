/*
 * Handles a bet summary notification given the summary, returning a flag.
 */
package com.lorsatra.puchar.shared;

public interface INotificationBetSummary {
    boolean onBetSummary(IBetSummary summary);
}
