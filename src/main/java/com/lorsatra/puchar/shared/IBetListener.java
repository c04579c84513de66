package com.lorsatra.puchar.shared;

/**
 * Outcome callback for posting a bet; wallet is the balance reported with the result.
 */
public interface IBetListener {
    void onSuccess(IBetEntry betEntry, int wallet);

    void onFailed(IBetEntry betEntry, int wallet);
}
