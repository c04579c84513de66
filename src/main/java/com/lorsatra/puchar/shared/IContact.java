/*
 * Represents a contact by the single text it displays.
 */
package com.lorsatra.puchar.shared;

public interface IContact {
    String getDisplay();
}
