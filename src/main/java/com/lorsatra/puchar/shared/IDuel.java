/*
 * Describes a duel between a host and a guest contact, with a ranking string and a status that
 * runs from invitation through to an outcome.
 */
package com.lorsatra.puchar.shared;

public interface IDuel {

    public enum EDuelStatus {
        INVITING,
        REJECTED,
        WAITING,
        WAITING_FOR_PEER,
        HOST_WON,
        GUEST_WON,
        UNRESOLVED
    }

    EDuelStatus getDuelStatus();

    IContact getHostName();

    IContact getGuestName();

    String getRanking();

}
