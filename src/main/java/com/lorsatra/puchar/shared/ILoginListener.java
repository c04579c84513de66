package com.lorsatra.puchar.shared;

/**
 * Result of a login attempt; failure carries the HTTP status.
 */
public interface ILoginListener {

    void onLoginSuccess();

    void onLoginFailure(String status);

}
