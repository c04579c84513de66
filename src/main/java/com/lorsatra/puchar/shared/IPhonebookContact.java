/*
 * Marks a contact as coming from the phonebook and adds no members.
 */
package com.lorsatra.puchar.shared;

public interface IPhonebookContact extends IContact {
}
