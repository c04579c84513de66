/*
 * Describes a bet: its title, message, bet type, match and a status of WAITING, WON or LOST.
 */
package com.lorsatra.puchar.shared;

public interface IBetEntry {

    public enum EBetStatus {
        WAITING,
        WON,
        LOST
    }

    String getTitle();

    String getMessage();

    EBetStatus getBetStatus();

    IBetType getBetType();

    IMatch getMatch();

}
