/*
 * Mutable model of a match as shown to the user: team texts and pictures, bet types, ball
 * possession, type, status, a view state, and a start time stored as absolute epoch milliseconds.
 * Several getters read the same field under two names: getView and getMatchView, getStatus and
 * getMatchStatus, getType and getMatchType, and getSecondsToStart and getSecondsToStartGame. The
 * start time can be set either as a countdown in seconds, converted against the current clock, or
 * directly as a millisecond value.
 */
package com.lorsatra.puchar.models;

import com.lorsatra.puchar.shared.IBetType;
import com.lorsatra.puchar.shared.IMatch;

import java.util.Date;

/**
 * Implementacja interfejsu IMatch
 *
 */

public class Match implements IMatch
{
    private String id;
    /**
     * The array is stored and returned by reference, and getBetTypes returns null until
     * setBetTypes is called.
     */
    private IBetType[] betTypes;
    private String leftPicture;
    private String rightPicture;
    private String leftBigPicture;
    private String rightBigPicture;
    private String middleText;
    private String rightText;
    private String leftText;
    /**
     * The absolute start time in milliseconds.
     */
    private long startTimeMillis;
    private boolean showCountdown; // if true -> show countdown
    private String hasBall;
    private String type;
    private String status;
    private boolean front;
    private EMatchStatus view;

    /**
     * Pictures start as empty strings, front as false and view as PAUSED; id, the texts, bet
     * types, type, status and hasBall stay null, and showCountdown stays false, until they are
     * set.
     */
    public Match()
    {
        leftPicture = "";
        rightPicture = "";
        leftBigPicture = "";
        rightBigPicture = "";
        front = false;
        view = IMatch.EMatchStatus.PAUSED;

    }

    public void setBetTypes( IBetType[] types )
    {
        betTypes = types;
    }

    @Override
    public String getId()
    {
        return id;
    }

    @Override
    public void setId( String id )
    {
        this.id = id;
    }

    @Override
    public String getLeftPicture()
    {
        return leftPicture;
    }

    @Override
    public void setLeftPicture( String leftPicture )
    {
        this.leftPicture = leftPicture;
    }

    @Override
    public String getRightPicture()
    {
        return rightPicture;
    }

    @Override
    public void setRightPicture( String rightPicture )
    {
        this.rightPicture = rightPicture;
    }

    @Override
    public String getMiddleText()
    {
        return middleText;
    }

    @Override
    public void setMiddleText( String middleText )
    {
        this.middleText = middleText;
    }

    @Override
    public String getRightText()
    {
        return rightText;
    }

    @Override
    public void setRightText( String rightText )
    {
        this.rightText = rightText;
    }

    @Override
    public String getLeftText()
    {
        return leftText;
    }

    @Override
    public void setLeftText( String leftText )
    {
        this.leftText = leftText;
    }

    /**
     * Returns the stored absolute start instant in epoch milliseconds, so a caller that wants the
     * remaining time must subtract the current time.
     */
    public long getSecondsToStart()
    {
        return startTimeMillis;
    }

    /**
     * Ustawia pole startTimeMillis
     *
     * @param secondsToStart czas, który powinien pozostac do rozpoczecia meczu w sekundach
     */
    public void setSecondsToStart( int secondsToStart )
    {
        //ustawia date, która powinna nastapic za podany czas
        this.startTimeMillis = ( secondsToStart * 1000L ) + new Date().getTime();
    }

    public void setShowCountdown( boolean showCountdown )
    {
        this.showCountdown = showCountdown;
    }

    public EMatchStatus getView()
    {
        return view;
    }

    public void setView( EMatchStatus view )
    {
        this.view = view;
    }

    public String getHasBall()
    {
        return hasBall;
    }

    public void setHasBall( String hasBall )
    {
        this.hasBall = hasBall;
    }

    public String getType()
    {
        return type;
    }

    public void setType( String type )
    {
        this.type = type;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus( String status )
    {
        this.status = status;
    }


    @Override
    public EMatchStatus getMatchView()
    {
        return view;
    }

    /**
     * Pobiera tablice obecnych typow obstawiania
     *
     * @return tablice obstawiania
     */
    @Override
    public IBetType[] getBetTypes()
    {
        return betTypes;
    }


    @Override
    public long getSecondsToStartGame()
    {
        return startTimeMillis;
    }

    @Override
    public String getMatchStatus()
    {
        return status;
    }

    @Override
    public String getMatchType()
    {
        return type;
    }

    @Override
    public boolean isShowCountdown()
    {
        return showCountdown;
    }

    @Override
    public boolean isFront()
    {
        return front;
    }

    /**
     * This overload stores its argument as an absolute epoch millisecond time, with no conversion.
     * An int argument selects the seconds overload instead: passing 90 as an int stores now plus
     * 90000 ms, while 90L stores the instant 90 ms after the epoch. Multiplying by 1000L in that
     * overload keeps the conversion in long arithmetic, so large counts such as 3,000,000 seconds
     * do not overflow int.
     */
    public void setSecondsToStart( long startTimeMillis )
    {
        this.startTimeMillis = startTimeMillis;
    }

    public void setFront( boolean front )
    {
        this.front = front;
    }

    @Override
    public String getLeftBigPicture()
    {
        return leftBigPicture;
    }

    @Override
    public void setLeftBigPicture( String leftBigPicture )
    {
        this.leftBigPicture = leftBigPicture;
    }

    @Override
    public String getRightBigPicture()
    {
        return rightBigPicture;
    }

    @Override
    public void setRightBigPicture( String rightBigPicture )
    {
        this.rightBigPicture = rightBigPicture;
    }

}
