/*
 * Carries login credentials as a login name and a password.
 */
package com.lorsatra.puchar.shared;

public interface ILogin {
    String getLogin();

    String getPassword();
}
