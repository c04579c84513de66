/*
 * Enumerates five duel actions: the four corners and the center.
 */
package com.lorsatra.puchar.shared;

public enum EDuelAction {
    TOP_LEFT_CORNER, TOP_RIGHT_CORNER, BOTTOM_LEFT_CORNER, BOTTOM_RIGHT_CORNER, CENTER
}
