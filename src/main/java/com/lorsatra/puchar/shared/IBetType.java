/*
 * Describes a bet option by display text, points held as a string, and a settable picture URL.
 */
package com.lorsatra.puchar.shared;

public interface IBetType {
    String getDisplay();

    String getPoints();

    String getPicture();

    void setPicture(String url);
}
