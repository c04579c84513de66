/*
 * Handles a duel status change given the duel, returning a flag.
 */
package com.lorsatra.puchar.shared;

public interface INotificationDuelStatus {
    boolean onDuelStatus(IDuel duel);
}
