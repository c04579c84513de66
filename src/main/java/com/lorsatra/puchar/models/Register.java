/*
 * Carries registration data (login, password and phone), fixed in the constructor and read through
 * the IRegister getters, where the pass field is returned by getPassword.
 */
package com.lorsatra.puchar.models;

import com.lorsatra.puchar.shared.IRegister;

/**
 * Implementacja interfejsu IRegister
 *
 */

public class Register implements IRegister
{
    private String login;
    private String pass;
    private String phone;

    public Register( String login, String pass, String phone )
    {
        this.login = login;
        this.pass = pass;
        this.phone = phone;
    }

    @Override
    public String getLogin()
    {
        return login;
    }

    @Override
    public String getPassword()
    {
        return pass;
    }

    @Override
    public String getPhone()
    {
        return phone;
    }
}
