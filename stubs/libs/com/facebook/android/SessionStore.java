/*
 * Plain stand-in for the Facebook sample code's SessionStore (not the SDK itself). No session is
 * ever saved here, so there is none to restore.
 */
package com.facebook.android;

import android.content.Context;

public class SessionStore {

	/**
	 * Always false: there is no saved session.
	 */
	public static boolean restore(Facebook session, Context context) {
		return false;
	}
}
