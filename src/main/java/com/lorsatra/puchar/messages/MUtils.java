/*
 * Offers valOrEmpty, which maps null to an empty string and returns any other string unchanged.
 */
package com.lorsatra.puchar.messages;

/**
 * Utils
 *
 */
public final class MUtils {
	public static String valOrEmpty(String s) {
		if (s == null) {
			return "";
		}
		return s;
	}
}
