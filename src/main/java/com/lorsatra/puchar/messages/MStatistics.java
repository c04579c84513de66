/*
 * Carries statistics as two parallel string arrays, pairing keys[i] with values[i]. statistics
 * writes them as a "statistics" array of key/value objects, and parseStatistics reads that array
 * back into the two arrays in the same order.
 */
package com.lorsatra.puchar.messages;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MStatistics {

	public static MStatistics parseStatistics(String text) {
		try {
			JSONObject root = new JSONObject(text);
			
			MStatistics ret = new MStatistics();
			JSONArray statistics = root.getJSONArray("statistics");
			ret.keys = new String[statistics.length()];
			ret.values = new String[ret.keys.length];
			for (int i=0; i<ret.keys.length; i++) {
				JSONObject entry = statistics.getJSONObject(i);
				ret.keys[i] = entry.getString("key");
				// Every element needs both "key" and "value"; if either is missing, the whole
				// parse fails.
				ret.values[i] = entry.getString("value");
			}
			
			return ret;
		} catch (JSONException e) {
			throw new RuntimeException("Błąd składni. MStatistics.parseStatistics");
		}
	}
	
	public static String statistics(String[] keys, String[] values) {
		// Rejects null arrays, mismatched lengths and an empty list, so this writer never emits an
		// empty statistics array, although parseStatistics would accept one.
		if (keys == null || values == null || keys.length != values.length || keys.length == 0) {
			throw new RuntimeException("Błąd, źle przygotowane dane. MStatistics.statistics");
		}
		try {
			JSONObject root = new JSONObject();
			JSONArray statistics = new JSONArray();
			root.put("statistics", statistics);
			for (int i=0; i<keys.length; i++) {
				JSONObject entry = new JSONObject();
				statistics.put(entry);
				entry.put("key", keys[i]);
				entry.put("value", values[i]);
			}
			
			return root.toString();
		} catch (JSONException e) {
			throw new RuntimeException("Błąd podczas tworzenia odpowiedzi, MStatistics.statistics");
		}
	}

	public String[] getKeys() {
		return keys;
	}

	public String[] getValues() {
		return values;
	}

	private String[] keys;
	private String[] values;
}
