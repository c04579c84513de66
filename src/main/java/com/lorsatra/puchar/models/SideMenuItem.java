package com.lorsatra.puchar.models;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * One option of the side menu: its label, whether it is the active one, its address and its type
 * ("web"/"www", "probe" or "game"). The row's text view, once given, shows the active option in
 * bold white on the action bar blue, and the others as the layout draws them.
 */
public class SideMenuItem
{
    private static final int ACTIVE_BACKGROUND = Color.parseColor( "#3370a7" );

    private String menu;
    private boolean active;
    private String url;
    private String type;

    /**
     * The look the row had before any restyling, kept so an inactive row can go back to it.
     */
    private TextView text;
    private ColorStateList plainColors;
    private Typeface plainTypeface;
    private Drawable plainBackground;

    public SideMenuItem( String menu, boolean active, String url, String type )
    {
        this.menu = menu;
        this.active = active;
        this.url = url;
        this.type = type;
    }

    public String getMenu()
    {
        return menu;
    }

    public String getUrl()
    {
        return url;
    }

    public String getType()
    {
        return type;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive( boolean active )
    {
        this.active = active;
        // Redraws at once only when a text view is attached; before setText the flag is just
        // stored.
        showState();
    }

    /**
     * Keeps the row's text view and its own look, then shows the current state on it.
     */
    public void setText( TextView text )
    {
        this.text = text;
        if ( text != null )
        {
            // Read before showState restyles the view, so these hold the layout's own look.
            plainColors = text.getTextColors();
            plainTypeface = text.getTypeface();
            plainBackground = text.getBackground();
        }
        showState();
    }

    private void showState()
    {
        // Without a view the state is only kept; setText shows it later.
        if ( text == null )
        {
            return;
        }
        if ( active )
        {
            text.setTextColor( Color.WHITE );
            // plainTypeface keeps the layout's font family, so only the style changes.
            text.setTypeface( plainTypeface, Typeface.BOLD );
            text.setBackgroundColor( ACTIVE_BACKGROUND );
        }
        else
        {
            text.setTextColor( plainColors );
            text.setTypeface( plainTypeface, Typeface.NORMAL );
            // Putting back the saved drawable undoes the setBackgroundColor of the active state.
            text.setBackground( plainBackground );
        }
    }
}
