/*
 * Holds one answer of a probe as plain mutable fields. Each setter stores the value as given and
 * each getter returns it unchanged, with no checks, so any field stays null until it is set.
 * ProbeModel keeps these answers in an array.
 */
package com.lorsatra.puchar.models;

/**
 * One answer of a probe: picture address, name, description, and the SMS number, text and prompt
 * used to vote for it.
 */
public class AnswerModel
{
    private String url;
    private String name;
    private String desc;
    /**
     * nr, msg and prompt are stored separately, and nothing here requires the three to be set
     * together.
     */
    private String nr;
    private String msg;
    private String prompt;

    public String getUrl()
    {
        return url;
    }

    public void setUrl( String url )
    {
        this.url = url;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc( String desc )
    {
        this.desc = desc;
    }

    public String getNr()
    {
        return nr;
    }

    public void setNr( String nr )
    {
        this.nr = nr;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg( String msg )
    {
        this.msg = msg;
    }

    public String getPrompt()
    {
        return prompt;
    }

    public void setPrompt( String prompt )
    {
        this.prompt = prompt;
    }
}
