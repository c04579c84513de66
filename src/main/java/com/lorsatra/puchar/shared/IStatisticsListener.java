/*
 * Callback that receives a statistics object in a single call.
 */
package com.lorsatra.puchar.shared;

public interface IStatisticsListener {
    void onStatistics(IStatistics statistics);
}
