/*
 * Carries registration data: a login, a password and a phone number.
 */
package com.lorsatra.puchar.shared;

public interface IRegister {

    public String getPassword();

    public String getLogin();

    public String getPhone();

}
