/*
 * Closes the server session with an uncached POST to the session resource, then resets the local
 * session and tells the listener.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MLogout;
import com.lorsatra.puchar.shared.ILogoutListener;

public class LogoutRequest implements IRequestPending {

	private ILogoutListener logoutListener;
	private ConnectionManager manager;

	public LogoutRequest(ConnectionManager manager,
			ILogoutListener logoutListener) {
		this.logoutListener = logoutListener;
		this.manager = manager;
	}

	@Override
	public String getRequest() {
		return "session";
	}

	@Override
	public String getMethod() {
		return POST_METHOD;
	}

	@Override
	public String getBody() {
		return MLogout.sessionClose();
	}

	@Override
	public void onRequest(String status, String body) {
		// Runs for any status, so the local session is reset and the listener told even when the
		// server refuses the logout.
		manager.resetSession();
		logoutListener.onLogout();
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

}
