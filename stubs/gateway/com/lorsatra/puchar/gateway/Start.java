/*
 * The start command's launcher (README: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false),
 * a small host: starts the gateway stand-in on 127.0.0.1, launches the app's launcher screen
 * VWelcome under Robolectric against it, follows the screens it opens and prints the one it ends on.
 */
package com.lorsatra.puchar.gateway;

import android.app.Activity;

import com.lorsatra.puchar.views.VWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Gateway gateway = Host.gateway();
		System.out.println("Gateway stand-in: " + gateway.address());
		Activity screen = Robolectric.buildActivity(VWelcome.class).setup().get();
		System.out.println("Launched: " + screen.getClass().getSimpleName());
		for (Activity next = Host.next(3000); next != null; next = Host.next(3000)) {
			screen = next;
			System.out.println("Opened: " + screen.getClass().getSimpleName());
		}
		System.out.println("Ends on: " + screen.getClass().getSimpleName());
	}
}
