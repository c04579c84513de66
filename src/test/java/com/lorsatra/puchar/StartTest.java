package com.lorsatra.puchar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.views.VLogin;
import com.lorsatra.puchar.views.VWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void freshStartOpensLoginScreen() throws Exception {
		Host.gateway();
		Activity welcome = Robolectric.buildActivity(VWelcome.class).setup().get();
		// The welcome screen starts the login screen on its own, so this waits up to three seconds
		// for that intent.
		Activity login = Host.next(3000);
		assertTrue(login instanceof VLogin);
		assertNotNull(login.findViewById(R.id.id_vlogin_user));
		assertNotNull(login.findViewById(R.id.id_vlogin_pass));
		assertTrue(welcome.isFinishing());
	}
}
