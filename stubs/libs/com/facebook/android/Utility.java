/*
 * Plain stand-in for the Facebook sample code's Utility holder (not the SDK itself): the shared
 * Facebook object and its runner.
 */
package com.facebook.android;

public class Utility {

	private static Facebook mFacebook;

	public static AsyncFacebookRunner mAsyncRunner;

	public static Facebook getmFacebook() {
		return mFacebook;
	}

	public static void setmFacebook(Facebook facebook) {
		mFacebook = facebook;
	}
}
