/*
 * Holds ranking entries together with a first index, a related match and a last flag. The array
 * constructor copies each MRankingEntry's position, points and user name into a RankingEntry, in
 * the same order. The no-argument constructor leaves entries and match null until their setters
 * run.
 */
package com.lorsatra.puchar.models;

import com.lorsatra.puchar.messages.MRankingEntry;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.IRanking;
import com.lorsatra.puchar.shared.IRankingEntry;

/**
 * Implementacja interfejsu IRanking
 *
 */

public class Ranking implements IRanking
{
    private IRankingEntry[] entries;
    private int firstIndex;
    private IMatch match;
    private boolean last;

    @Override
    public boolean isLast(){
    	return this.last;
    }
    
    public void setLast(boolean v){
    	this.last = v;
    }
    
    /**
     * Konstruktor, przyjmuje w parametrze tablice danego rankingu
     * @param mEntries tablic pozycji rankingu
     */
    public Ranking( MRankingEntry[] mEntries )
    {
        // A null array throws NullPointerException here; an empty one gives an empty ranking with
        // firstIndex 0 and last false.
        entries = new RankingEntry[mEntries.length];
        int i = 0;
        for ( MRankingEntry mEntry : mEntries )
        {
            RankingEntry entry = new RankingEntry( mEntry.getPosition(), mEntry.getPoints(), mEntry.getUserName() );
            entries[i++] = entry;
        }
    }

    public Ranking()
    {
        //domyslny konstruktor, uwazaj, zeby pola nie byly nullami
    }
  

    /**
     * Returns the same array as getEntries, not a copy.
     */
    @Override
    public IRankingEntry[] getValues()
    {
        return entries;
    }

    @Override
    public int getFirstIndex()
    {
        return firstIndex;
    }

    @Override
    public IMatch getMatch()
    {
        return match;
    }

    public IRankingEntry[] getEntries()
    {
        return entries;
    }

    public void setEntries( IRankingEntry[] entries )
    {
        this.entries = entries;
    }

    public void setFirstIndex( int firstIndex )
    {
        this.firstIndex = firstIndex;
    }

    public void setMatch( IMatch match )
    {
        this.match = match;
    }
}
