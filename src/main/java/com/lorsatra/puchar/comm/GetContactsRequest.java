/*
 * Fetches the contact list with a GET to "contacts". It passes the listener one Contact per parsed
 * entry, each looked up in ContactCollection by the entry string. On a non-OK status the listener
 * is not called.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MContacts;
import com.lorsatra.puchar.models.Contact;
import com.lorsatra.puchar.shared.IContactListener;
import com.lorsatra.puchar.utilities.ContactCollection;

public class GetContactsRequest implements IRequestPending {

	private IContactListener	listener;

	public GetContactsRequest(IContactListener listener) {
		this.listener = listener;
	}

	@Override
	public String getRequest() {
		return "contacts";
	}

	@Override
	public String getMethod() {
		return GET_METHOD;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public void onRequest(String status, String response) {
		if (STATUS_OK.equals(status)) {
			MContacts contacts = MContacts.parseContacts(response);
			String[] entries = contacts.getEntries();
			// The array keeps the order of the response entries, and an empty reply gives an empty
			// array.
			Contact[] contactsArray = new Contact[entries.length];
			for (int i = 0; i < entries.length; i++) 
				contactsArray[i] = ContactCollection.getContact(entries[i]);	

			listener.onContacts(contactsArray);
			return;
		}
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
