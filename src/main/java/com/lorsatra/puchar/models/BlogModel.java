package com.lorsatra.puchar.models;

/**
 * One blog entry as the blog list shows it: id, title and page address.
 */
public class BlogModel
{
    /**
     * Fields stay 0 and null until their setters run; nothing here checks them.
     */
    private int id;
    private String title;
    private String url;

    public void setId( int id )
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl( String url )
    {
        this.url = url;
    }
}
