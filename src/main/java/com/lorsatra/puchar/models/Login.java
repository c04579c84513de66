package com.lorsatra.puchar.models;

import com.lorsatra.puchar.shared.ILogin;

/**
 * Login and password as typed by the user, kept as given.
 */
public class Login implements ILogin
{
    private String login;
    private String password;

    /**
     * Nothing is checked here: null or empty values are kept and returned as they are.
     */
    public Login( String login, String password )
    {
        this.login = login;
        this.password = password;
    }

    @Override
    public String getLogin()
    {
        return login;
    }

    @Override
    public String getPassword()
    {
        return password;
    }
}
