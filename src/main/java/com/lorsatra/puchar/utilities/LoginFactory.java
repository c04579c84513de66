package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.Login;
import com.lorsatra.puchar.shared.ILogin;

/**
 * Only plain login and password creates an ILogin here.
 */
public class LoginFactory {
	/**
	 * Method to get an ILogin for logging 
	 * @return an instance of ILogin
	 */
	public static ILogin getLogin(String login, String password)
	{
		return new Login(login, password);
	}
	/**
	 * Cached login is not supported
	 * @return always null
	 */
	public static ILogin getLoginCached()
	{
		return null;
	}
	/**
	 * Facebook login is not supported
	 * @return always null
	 */
	public static ILogin getFacebookLogin()
	{
		return null;
	}
}
