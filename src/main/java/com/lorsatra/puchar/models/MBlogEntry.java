/*
 * Reads one blog entry from JSON through the static fromJSONObject factory. The fields have only
 * getters, so an entry cannot change after it is read.
 */
package com.lorsatra.puchar.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of the "blogs" reply: id, name and url, all required.
 */
public class MBlogEntry
{
    private int id;
    private String name;
    private String url;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getUrl()
    {
        return url;
    }

    public static MBlogEntry fromJSONObject( JSONObject json ) throws JSONException
    {
        MBlogEntry ret = new MBlogEntry();

        ret.id = json.getInt( "id" );
        ret.name = json.getString( "name" );
        ret.url = json.getString( "url" );

        // The object is returned only after all three reads succeed, so a partly read entry is
        // never returned.
        return ret;
    }
}
