/*
 * Describes a one-on-one duel between a host contact and a guest contact, with a status, an id and
 * a ranking text. The constructor sets only the status and the two contacts; id and ranking stay
 * null until their setters are called, and every field can be replaced afterwards.
 */
package com.lorsatra.puchar.models;

import com.lorsatra.puchar.shared.IContact;
import com.lorsatra.puchar.shared.IDuel;

/**
 * Implementacja interfejsu IDuel
 * Reprezentuje pojedynek typu 1na1
 */
public class Duel implements IDuel
{
    private String ranking;
    private String id;
    private IContact hostName;
    private IContact guestName;
    private EDuelStatus status;


    public Duel( EDuelStatus status, IContact hostName, IContact guestName )
    {
        this.status = status;
        this.hostName = hostName;
        this.guestName = guestName;
    }

    @Override
    public String getRanking()
    {
        return ranking;
    }

    public void setRanking( String ranking )
    {
        this.ranking = ranking;
    }

    @Override
    public IContact getHostName()
    {
        return hostName;
    }

    @Override
    public IContact getGuestName()
    {
        return guestName;
    }

    /**
     * Returns the value set by the constructor or by setStatus; the getter and the setter use
     * different names for the same field.
     */
    @Override
    public EDuelStatus getDuelStatus()
    {
        return status;
    }

    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public void setStatus( EDuelStatus status )
    {
        this.status = status;
    }

    public void setHostName( IContact hostName )
    {
        this.hostName = hostName;
    }

    public void setGuestName( IContact guestName )
    {
        this.guestName = guestName;
    }
}
