/*
 * Callback for three service failures: an unexpected error, an unavailable service and a lost
 * session.
 */
package com.lorsatra.puchar.shared;

public interface IServiceErrorListener {

    void onUnexpectedError();

    void onServiceUnavailable();

    void onSessionLost();
}
