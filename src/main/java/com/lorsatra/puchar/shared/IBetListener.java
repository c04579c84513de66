package com.lorsatra.puchar.shared;

/**
 * Outcome callback for posting a bet; timeout is the one the server sends back with the result.
 */
public interface IBetListener {
    void onSuccess(IBetEntry betEntry, int timeout);

    void onFailed(IBetEntry betEntry, int timeout);
}
