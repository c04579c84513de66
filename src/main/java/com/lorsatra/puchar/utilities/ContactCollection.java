/*
 * Keeps one Contact per id in a process-wide map synchronized on itself, so every lookup of a
 * given id yields the same object.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.Contact;
import com.lorsatra.puchar.shared.IContact;

import java.util.HashMap;

public class ContactCollection {
    private final static HashMap<String, IContact> contacts = new HashMap<String, IContact>();
    public static Contact getContact(String id)
    {
        synchronized (contacts) {
            Contact c = (Contact) contacts.get(id);
            if (c == null) {
                // A new contact is built from the id alone and stored for later lookups.
                c = new Contact(id);
                contacts.put(id, c);
            }
            return c;
        }
    }
}
