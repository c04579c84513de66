package com.lorsatra.puchar;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.views.VLogin;
import com.lorsatra.puchar.views.VMainMenu;
import com.lorsatra.puchar.views.VWelcome;

import org.robolectric.Robolectric;

/** Test helper: the app's own start, then the demo account typed into the login screen. */
final class SignIn {

	private SignIn() {
	}

	/**
	 * Types login and password into the login screen and taps Login, after the two seconds the
	 * screen's own logout on resume takes (with no session it resets the connection twice, a
	 * second each, clearing the request queue), as a user's typing would.
	 */
	static void type(Activity login, String user, String pass) {
		Host.settle(2500);
		((EditText) login.findViewById(R.id.id_vlogin_user)).setText(user);
		((EditText) login.findViewById(R.id.id_vlogin_pass)).setText(pass);
		login.findViewById(R.id.id_vlogin_ok).performClick();
	}

	/** From VWelcome with no saved login, signs in as demo and returns the main menu. */
	static VMainMenu demo() throws Exception {
		// This only drives the screens; the caller starts or resets the gateway first.
		Robolectric.buildActivity(VWelcome.class).setup();
		Activity login = Host.next(3000);
		assertTrue(login instanceof VLogin);
		type(login, "demo", "demo123");
		// Login may pass through more screens; this keeps the last one opened, each within 3 s of
		// the one before.
		Activity menu = Host.follow(login, 3000);
		assertTrue(String.valueOf(menu), menu instanceof VMainMenu);
		return (VMainMenu) menu;
	}
}
