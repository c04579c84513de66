/*
 * Callback with a single notification that a logout took place.
 */
package com.lorsatra.puchar.shared;

public interface ILogoutListener {
    void onLogout();
}
