/*
 * Turns a JSON response into probe models. parseProbes reads the "probes" array into entries and
 * leaves entry null, while parseProbe reads the whole response as one probe into entry and leaves
 * entries null. Callers therefore have to use the getter that matches the parser they called. Any
 * JSONException becomes an unchecked RuntimeException whose message names the method.
 */
package com.lorsatra.puchar.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MProbes
{
    MProbeEntry entry;
    MProbeEntry[] entries;

    private MProbes()
    {
    }

    public MProbeEntry[] getEntries()
    {
        return entries;
    }

    public MProbeEntry getEntry()
    {
        return entry;
    }

    public static MProbes parseProbes( String response )
    {
        try
        {
            JSONObject json = new JSONObject( response );
            JSONArray polls = json.getJSONArray( "probes" );
            MProbes ret = new MProbes();
            ret.entries = new MProbeEntry[polls.length()];
            // Each element must be an object with at least "id" and "name", or parsing stops with
            // a RuntimeException.
            for ( int i = 0; i < ret.entries.length; i++ )
            {
                ret.entries[i] = MProbeEntry.fromJSONObjectProbes( polls.getJSONObject( i ) );
            }
            return ret;
        }
        catch ( JSONException e )
        {
            throw new RuntimeException( "Błąd składni. MProbes.parseProbes" );
        }
    }

    public static MProbes parseProbe( String response )
    {
        try
        {
            JSONObject json = new JSONObject( response );
            MProbes ret = new MProbes();
            ret.entry = new MProbeEntry();
            ret.entry = MProbeEntry.fromJSONObjectProbe( json );
            return ret;
        }
        catch ( JSONException e )
        {
            throw new RuntimeException( "Błąd składni. MProbes.parseProbe" );
        }
    }

}
