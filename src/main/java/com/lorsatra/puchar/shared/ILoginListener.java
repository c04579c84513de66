package com.lorsatra.puchar.shared;

/**
 * Result of a login attempt; failure carries a message to show.
 */
public interface ILoginListener {

    void onLoginSuccess();

    void onLoginFailure(String message);

}
