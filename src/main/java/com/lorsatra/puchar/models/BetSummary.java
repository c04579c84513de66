/*
 * Holds a user's bet results for one match: the points earned and a Statistics object, with the
 * match kept only as its id. getMatch looks the match up through MatchCollection on each call, so
 * it returns whatever that collection holds for the id at that moment.
 */
package com.lorsatra.puchar.models;

import com.lorsatra.puchar.shared.IBetSummary;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.IStatistics;
import com.lorsatra.puchar.utilities.MatchCollection;

/**
 * Implementacja interfejsu IBetSumamry
 * Reprezentuje statystyki zakladow uzytkownika
 */

public class BetSummary implements IBetSummary
{
    //nazwy statystyk
    public static final String OUT_HITS = "out-hits";
    /**
     * Statistic names come in a hits variant and a bets variant for each of four categories: out,
     * capture, faul and goal.
     */
    public static final String CAPTURE_HITS = "capture-hits";
    public static final String FAUL_HITS = "faul-hits";
    public static final String GOAL_HITS = "goal-hits";
    public static final String OUT_BETS = "out-bets";
    public static final String CAPTURE_BETS = "capture-bets";
    public static final String FAUL_BETS = "faul-bets";
    public static final String GOAL_BETS = "goal-bets";

    private String matchId;
    private int points;
    private Statistics statistics;

    public BetSummary( String matchId, int points, Statistics statistics )
    {
        this.matchId = matchId;
        this.points = points;
        this.statistics = statistics;
    }

    @Override
    public IMatch getMatch()
    {
        return MatchCollection.getMatch( matchId );
    }

    @Override
    public int getPoints()
    {
        return points;
    }

    @Override
    public IStatistics getStatistics()
    {
        return statistics;
    }
}
