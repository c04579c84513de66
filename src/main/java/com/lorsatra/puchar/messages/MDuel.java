/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lorsatra.puchar.messages;

public class MDuel {
}
