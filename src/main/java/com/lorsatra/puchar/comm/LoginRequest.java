/*
 * Logs the user in with an uncached POST to the session resource whose body holds only the login
 * action.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MLogin;
import com.lorsatra.puchar.shared.ILoginListener;
import com.lorsatra.puchar.utilities.Cache;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest implements IRequestPending {

	private ILoginListener listener;

	public LoginRequest(ILoginListener listener) {
		this.listener = listener;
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
		JSONObject json = new JSONObject();
        try {
            json.put("action", "login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
		return json.toString();
	}

	@Override
	public void onRequest(String status, String body) {
		// On 200 the cache id from the reply is saved in the Cache singleton before
		// onLoginSuccess, so the listener can already use it; any other status, such as "403",
		// goes to onLoginFailure as it came.
		if (STATUS_OK.equals(status)) {
			MLogin login = MLogin.parseLogin(body);
			String cache = login.getCache();
			Cache.getInstance().setCacheId(cache);
			listener.onLoginSuccess();
		} else {
			listener.onLoginFailure(status);
		}
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
