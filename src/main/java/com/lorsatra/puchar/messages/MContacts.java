/*
 * Builds and parses the {"contacts": [...]} message. contacts turns a string array into that JSON
 * text, and parseContacts turns such text back into a string array in the same order. JSON errors
 * surface as RuntimeException.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MContacts {

	/*
	 * {"contacts": ["<contact>", ...]}
	 * 
	 */
	public static String contacts(String[] contacts) {
		JSONObject jObject;
		try {
			jObject = new JSONObject();
			JSONArray jArray = new JSONArray();
			// The array is attached before it is filled; the object holds a reference to it, so
			// the later puts appear in the output.
			jObject.put("contacts", jArray);
			// A null or empty array yields {"contacts":[]} rather than failing.
			if (contacts == null || contacts.length == 0) {
				return jObject.toString();
			}
			for (int i = 0; i < contacts.length; i++) {
				jArray.put(contacts[i]);
			}
			return jObject.toString();

		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia contacts");
		}
	}

	public static MContacts parseContacts(String jsonString) {
		try {
			JSONObject jObject = new JSONObject(jsonString);
			JSONArray jEntries = jObject.getJSONArray("contacts");
			MContacts mContacts = new MContacts();
			mContacts.entries = new String[jEntries.length()];
			for (int i = 0; i < mContacts.entries.length; i++) {
				mContacts.entries[i] = jEntries.getString(i);
			}
			return mContacts;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni MContacts parseContacts");
		}
	}

	private String entries[];

	public String[] getEntries() {
		return entries;
	}
}
