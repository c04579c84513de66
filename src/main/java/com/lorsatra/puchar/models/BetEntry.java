/*
 * A mutable holder for one placed bet: it pairs a match with a bet type and carries a status plus
 * a title and message text, all read through the IBetEntry getters. Each field can be replaced
 * after construction through its setter, so the object can be filled in at once or step by step.
 */
package com.lorsatra.puchar.models;

import com.lorsatra.puchar.shared.IBetEntry;
import com.lorsatra.puchar.shared.IBetType;
import com.lorsatra.puchar.shared.IMatch;

/**
 * Implementow interfejsu IBetEntry
 * Reprezentuje obstawiony zaklad.
 */
public class BetEntry implements IBetEntry
{
    private IMatch match;
    private IBetType betType;
    private EBetStatus betStatus;
    private String title;
    private String message;

    public void setMatch( IMatch match )
    {
        this.match = match;
    }

    public void setBetType( IBetType betType )
    {

        this.betType = betType;
    }

    /**
     * Leaves match, bet type and status null but starts title and message as empty strings, so the
     * text getters return "" rather than null until set.
     */
    public BetEntry()
    {
        match = null;
        betType = null;
        betStatus = null;
        title = "";
        message = "";
    }

    public BetEntry( IMatch match, IBetType betType )
    {
        this.match = match;
        this.betType = betType;
        betStatus = null;
        title = "";
        message = "";
    }

    /**
     * Stores every argument as given, nulls included, unlike the shorter constructors, which
     * default both texts to "".
     */
    public BetEntry( IMatch match, IBetType betType, EBetStatus betStatus, String title, String message )
    {
        this.match = match;
        this.betType = betType;
        this.betStatus = betStatus;
        this.title = title;
        this.message = message;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public void setMessage( String message )
    {
        this.message = message;
    }

    @Override
    public IMatch getMatch()
    {
        return match;
    }

    @Override
    public EBetStatus getBetStatus()
    {
        return betStatus;
    }

    @Override
    public IBetType getBetType()
    {
        return betType;
    }

    public void setBetStatus( EBetStatus status )
    {
        betStatus = status;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public String getMessage()
    {
        return message;
    }
}
