/*
 * Enumerates two bonus kinds, MULTIPLIER and SPEEDUP, as plain enum constants.
 */
package com.lorsatra.puchar.shared;

public enum EBonusType {
    MULTIPLIER, SPEEDUP
}
