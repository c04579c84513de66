/*
 * Describes a match for display: left, middle and right texts, small pictures for each side and
 * separate big pictures. Status comes two ways, as a free-form string from getMatchStatus and as
 * an EMatchStatus view value of GAME or PAUSED. The id, the texts and the pictures have setters,
 * so an instance can be updated in place, while the countdown data, bet types and front flag are
 * read-only here.
 */
package com.lorsatra.puchar.shared;

public interface IMatch {


    public enum EMatchStatus {
        GAME,
        PAUSED
    }

    String getId();

    void setId(String i);

    String getLeftText();

    String getLeftPicture();

    void setLeftPicture(String picture);

    String getMiddleText();

    String getRightText();

    String getRightPicture();

    void setRightPicture(String picture);

    String getLeftBigPicture();

    void setLeftBigPicture(String picture);

    String getRightBigPicture();

    void setRightBigPicture(String picture);


    String getMatchStatus();

    String getMatchType();

    EMatchStatus getMatchView();

    boolean isShowCountdown();

    void setLeftText(String leftText);

    void setRightText(String rightText);

    void setMiddleText(String middleText);

    long getSecondsToStartGame();

    IBetType[] getBetTypes();

    boolean isFront();
}
