/*
 * Callback that delivers an array of matches in a single call.
 */
package com.lorsatra.puchar.shared;

public interface IMatchListener {
    void onMatches(IMatch[] matches);
}
