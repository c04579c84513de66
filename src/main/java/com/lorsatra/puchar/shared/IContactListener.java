/*
 * Callback that receives a batch of contacts as an array.
 */
package com.lorsatra.puchar.shared;

public interface IContactListener {
    void onContacts(IContact[] contacts);
}
