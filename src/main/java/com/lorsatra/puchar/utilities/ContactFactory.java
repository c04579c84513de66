/*
 * Tracks the current user's contact alongside a fixed anonymous contact and tells whether a
 * contact is the anonymous one.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.shared.IContact;

public class ContactFactory {
    private static IContact self = null;
    /**
     * Obtained through ContactCollection, so it is the same object that any other lookup of that
     * id returns.
     */
    private static IContact anonymus = ContactCollection.getContact("androidAnonymous");

    public static void setSelf(IContact contact) {
        self = contact;
    }

    public static IContact getSelf() {
        return self;
    }

    public static IContact getAnonymous() {
        return anonymus;
    }

    /**
     * Calling equals on the anonymous contact rather than on self avoids dereferencing null before
     * setSelf has run.
     */
    public static boolean isAnonymous() {
        return getAnonymous().equals(getSelf());
    }

    public static boolean isAnonymous(IContact contact) {
        return getAnonymous().equals(contact);
    }
}
