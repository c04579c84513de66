/*
 * Declares an empty class with no fields or methods.
 */
package com.lorsatra.puchar.shared;

public class IMenu {
}
