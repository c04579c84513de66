package com.lorsatra.puchar.utilities;

/**
 * Standard Base64 (with padding, without line breaks), as HTTP Basic credentials need.
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		// A null source throws NullPointerException; an empty array gives an empty string.
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}
