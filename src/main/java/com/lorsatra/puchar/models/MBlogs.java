/*
 * Parses a JSON response holding a "blogs" array into an array of MBlogEntry, one per element, in
 * the same order.
 */
package com.lorsatra.puchar.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MBlogs
{
    MBlogEntry[] entries;

    /**
     * Private so that instances come only from parseBlogs, which fills entries directly.
     */
    private MBlogs()
    {
    }

    public MBlogEntry[] getEntries()
    {
        return entries;
    }

    public static MBlogs parseBlogs( String response )
    {
        try
        {
            JSONObject json = new JSONObject( response );
            JSONArray blogs = json.getJSONArray( "blogs" );
            MBlogs ret = new MBlogs();
            ret.entries = new MBlogEntry[blogs.length()];
            for ( int i = 0; i < ret.entries.length; i++ )
            {
                ret.entries[ i ] = MBlogEntry.fromJSONObject( blogs.getJSONObject( i ) );
            }
            return ret;
        }
        catch ( JSONException e )
        {

            // A malformed document, a missing or non-array "blogs" key, or an element that is not
            // an object all end here as an unchecked RuntimeException.
            throw new RuntimeException( "Błąd składni. MBlogs.parseBlogs" );
        }

    }

}
