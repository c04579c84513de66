/*
 * Submits a registration with nick, password and phone as a POST to "register", with the body
 * built by MRegister. A STATUS_OK reply without an error reports success with the confirm URL. A
 * STATUS_OK reply with an error passes that error to onRegisterFailed, and any other status calls
 * onRegisterFailed with an empty string.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MRegister;
import com.lorsatra.puchar.shared.IRegisterListener;

public class RegisterRequest implements IRequestPending {

	private IRegisterListener listener;
	private String nick;
	private String pass;
	private String phone;

	public RegisterRequest(
		IRegisterListener listener,
		String nick,
		String pass,
		String phone) {

		this.listener = listener;
		this.nick = nick;
		this.pass = pass;
		this.phone = phone;
	}

	public String getRequest() {
		return "register";
	}

	public String getMethod() {
		return POST_METHOD;
	}

	public String getBody() {
		return MRegister.register(nick, pass, phone);
	}

	public boolean isCacheable() {
		return false;
	}

	public void onRequest(String statusCode, String content) {
		if (STATUS_OK.equals(statusCode)) {
			MRegister mRegister = MRegister.parseRegisterResponse(content);
			String error = mRegister.getError();
			if (error == null) {
				listener.onRegisterSuccess(mRegister.getConfirmUrl());
			} else {
				listener.onRegisterFailed(error);
			}
		} else {
			listener.onRegisterFailed("");
		}
	}

}
