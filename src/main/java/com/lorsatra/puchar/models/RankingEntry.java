/*
 * Immutable value for one ranking row: position, points and user name are set in the constructor
 * and have no setters. Ranking builds these from message entries in its array constructor.
 */
package com.lorsatra.puchar.models;

import com.lorsatra.puchar.shared.IRankingEntry;

/**
 * Implementacja interfejsu IRankingEntry
 *Reprezentuje daną pozycje rankingu.
 */

public class RankingEntry implements IRankingEntry
{
    private int position;
    private int points;
    private String userName;

    public RankingEntry( int position, int points, String userName )
    {
        this.position = position;
        this.points = points;
        this.userName = userName;
    }

    @Override
    public int getPosition()
    {
        return position;
    }

    @Override
    public int getPoints()
    {
        return points;
    }

    @Override
    public String getUserName()
    {
        return userName;
    }
}
