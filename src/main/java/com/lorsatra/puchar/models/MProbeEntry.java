package com.lorsatra.puchar.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MProbeEntry
{

    private AnswerModel[] answers;
    private int id;
    private String name;
    private String url = "";

    public AnswerModel[] getAnswers()
    {
        return answers;
    }

    public void setAnswers( AnswerModel[] answers )
    {
        this.answers = answers;
    }

    /**
     * Every option object must hold url, name, desc, nr, msg and prompt; a single missing key
     * aborts the whole array. This url check looks only at the start of the string, so "web/http"
     * gets the prefix here, while the factories below test with contains and would leave that
     * value unchanged.
     */
    private static AnswerModel[] answersFromArray( JSONArray array ) throws JSONException
    {
        int len = array.length();
        AnswerModel[] toRet = new AnswerModel[ len ];

        for ( int i = 0; i < len; i++ )
        {
            JSONObject obj = array.getJSONObject( i );
            AnswerModel each = new AnswerModel();
            //funcja dodaje http jesli go nie ma
			if(obj.getString("url").startsWith("http"))
				each.setUrl(obj.getString("url"));
			else
				each.setUrl("http://" + obj.getString("url"));
            
            each.setName( obj.getString( "name" ) );
            each.setDesc( obj.getString( "desc" ) );
            each.setNr( obj.getString( "nr" ) );
            each.setMsg( obj.getString( "msg" ) );
            each.setPrompt( obj.getString( "prompt" ) );
            toRet[ i ] = each;

        }
        return toRet;
    }

    public int getId()
    {
        return id;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl( String url )
    {
        this.url = url;
    }

    public static MProbeEntry fromJSONObjectProbes( JSONObject json ) throws JSONException
    {
        MProbeEntry ret = new MProbeEntry();

        ret.id = json.getInt( "id" );
        ret.name = json.getString( "name" );

        if(json.has("url") )
        {
            ret.url= json.getString( "url" );
            if( ret.url.contains( "http" ) == false )
                ret.url = "http://" + ret.url;
        }
        else
        {
            ret.url = "";
        }

        return ret;
    }

    public static MProbeEntry fromJSONObjectProbe( JSONObject json ) throws JSONException
    {
        MProbeEntry ret = new MProbeEntry();

        // This factory does not read "id", so the entry keeps the int default of 0.
        ret.name = json.getString( "name" );
        if( json.has( "url" ) )
        {
            ret.url = json.getString( "url" );
            if( ret.url.contains( "http" ) == false )
                ret.url = "http://" + ret.url;
        }
        else
        {
            ret.url = "";
        }

        ret.answers = answersFromArray( json.getJSONArray( "options" ) );

        return ret;
    }
}
