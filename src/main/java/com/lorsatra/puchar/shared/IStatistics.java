/*
 * Holds key-value statistics: list the keys, then look up each value by its key.
 */
package com.lorsatra.puchar.shared;

public interface IStatistics {
    String[] getKeys();

    String getValue(String key);
}
