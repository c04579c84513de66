/*
 * Callback that receives a ranking result.
 */
package com.lorsatra.puchar.shared;

public interface IRankingListener {
    public void onRanking(IRanking ranking);
}
