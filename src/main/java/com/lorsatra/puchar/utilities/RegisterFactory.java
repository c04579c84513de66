/*
 * Creates a Register from login, password and phone, handing callers only the IRegister interface.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.models.Register;
import com.lorsatra.puchar.shared.IRegister;

public class RegisterFactory {

	public static IRegister getRegister(String login, String pass, String phone) {
		return new Register(login, pass, phone);
	}

}
