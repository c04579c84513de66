/*
 * Describes a slice of a match ranking: its entries, its first index and whether it is the last
 * slice.
 */
package com.lorsatra.puchar.shared;

public interface IRanking {
    public boolean isLast();

    public int getFirstIndex();

    public IMatch getMatch();

    public IRankingEntry[] getValues();
}
