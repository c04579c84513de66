/*
 * Handles a match status change given the match, returning a flag.
 */
package com.lorsatra.puchar.shared;

public interface INotificationMatchStatus {
    boolean onMatchStatus(IMatch match);
}
