/*
 * Plain stand-in for the Crashlytics crash-report SDK (not the SDK itself): there is no
 * crash-report service here, so starting it does nothing.
 */
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

	public static void start(Context context) {
	}
}
