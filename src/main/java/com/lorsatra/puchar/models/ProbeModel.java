/*
 * Holds one probe as plain mutable fields, each with a getter and a setter and no checks.
 * setAnswers keeps the given array itself, so later changes to that array also show through
 * getAnswers, which returns null until the array is set.
 */
package com.lorsatra.puchar.models;

/**
 * One probe (contest) as the screens show it: id, name, picture address and its answers.
 */
public class ProbeModel
{
    private int id;
    private String name;
    private String url;
    private AnswerModel[] answers;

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

    public AnswerModel[] getAnswers()
    {
        return answers;
    }

    public void setAnswers( AnswerModel[] answers )
    {
        this.answers = answers;
    }
}
