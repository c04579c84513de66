/*
 * Reports the points for a match together with that match's statistics.
 */
package com.lorsatra.puchar.shared;

public interface IBetSummary {
    int getPoints();

    IMatch getMatch();

    IStatistics getStatistics();
}
