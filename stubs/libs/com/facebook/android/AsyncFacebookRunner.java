/*
 * Plain stand-in for the Facebook sign-in SDK's AsyncFacebookRunner (not the SDK itself): it only
 * holds the Facebook object it was made for.
 */
package com.facebook.android;

public class AsyncFacebookRunner {

	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}
}
