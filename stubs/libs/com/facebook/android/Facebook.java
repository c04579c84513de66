/*
 * Plain stand-in for the Facebook sign-in SDK's Facebook class (not the SDK itself). There is no
 * sign-in service here, so there is never a session; only the members this app calls are here.
 */
package com.facebook.android;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.net.MalformedURLException;

public class Facebook {

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * Always false: without the real service no session is ever opened.
	 */
	public boolean isSessionValid() {
		return false;
	}

	/**
	 * Nothing to close without a session; returns an empty reply.
	 */
	public String logout(Context context) throws MalformedURLException, IOException {
		return "";
	}

	/**
	 * No sign-in was started, so there is no result to take.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}
}
