/*
 * Exposes a set of bets as an array of bet entries.
 */
package com.lorsatra.puchar.shared;

public interface IBets {
    IBetEntry[] getBetEntries();
}
