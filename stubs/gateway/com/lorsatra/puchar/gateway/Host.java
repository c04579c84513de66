/*
 * The host's part for the launcher Start and the tests, a small helper (Robolectric is the app's
 * host here): starts the gateway stand-in and points the app's settings at it, runs the main
 * looper while the app's background threads work, and opens the screens the app starts.
 */
package com.lorsatra.puchar.gateway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public final class Host {

	private static Gateway gateway;

	private Host() {
	}

	/**
	 * The gateway stand-in on 127.0.0.1 (port from the system property puchar.port, else a free
	 * one), started once and otherwise reset to its data; sets puchar.gateway and puchar.splash to it.
	 */
	public static synchronized Gateway gateway() throws IOException {
		if (gateway == null) {
			gateway = new Gateway(Integer.getInteger("puchar.port", 0));
		} else {
			gateway.reset();
		}
		System.setProperty("puchar.gateway", gateway.address());
		System.setProperty("puchar.splash", gateway.url("/pic/splash.png"));
		return gateway;
	}

	/** Runs the main looper for about ms milliseconds, so what background threads post to it runs. */
	public static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			pause();
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen the app starts within ms milliseconds, built from its intent and set up; null if none. */
	public static Activity next(long ms) throws ClassNotFoundException {
		long end = System.currentTimeMillis() + ms;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			pause();
		}
		if (intent == null) {
			return null;
		}
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		Class<? extends Activity> screen = Class.forName(component.getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Follows the screens the app opens until none opens within ms milliseconds; returns the last one. */
	public static Activity follow(Activity from, long ms) throws ClassNotFoundException {
		for (Activity next = next(ms); next != null; next = next(ms)) {
			from = next;
		}
		return from;
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
