/*
 * Maps statistic names to string values in a HashMap, filled either from an MStatistics message or
 * one pair at a time through put.
 */
package com.lorsatra.puchar.models;

import com.lorsatra.puchar.messages.MStatistics;
import com.lorsatra.puchar.shared.IStatistics;

import java.util.HashMap;

/**
 * Implementacja interfejsu IStatistics
 *
 */

public class Statistics implements IStatistics
{
    private String[] keys;
    private HashMap<String, String> map = new HashMap<String, String>();

    public Statistics()
    {

    }

    public Statistics(MStatistics mstatistics)
    {
    	keys = mstatistics.getKeys();
    	String values[] =   mstatistics.getValues();
    	// Pairs keys and values by index, so values must be at least as long as keys, and a
    	// repeated key keeps its last value.
    	for( int i = 0; i< keys.length; i++)
    	{
    		map.put(keys[i], values[i]);
    	}
    }

    public void put( String key, String value )
    {
        map.put( key, value );
    }

    /**
     * put does not update keys, so after the default constructor this returns null even when put
     * has added entries.
     */
    @Override
    public String[] getKeys()
    {
        return ( keys != null ) ? keys : null;
    }

    @Override
    public String getValue( String name )
    {
        return ( map != null ) ? map.get( name ) : null;
    }
}
