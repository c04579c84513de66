package com.lorsatra.puchar.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsatra.puchar.views.util.VAbstractView;

/**
 * Shows the operator's page for a forgotten password in a WebView that fills the screen. Opens
 * without a signed-in user.
 */
public class VForgotPassword extends VAbstractView {

	private static final String FORGOT_PASSWORD_URL = "http://api.example/forgotpassword.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The WebView is the whole content, with no layout file behind it.
		WebView webView = new WebView(this);
		setContentView(webView);
		getActionBar().setIcon(R.drawable.ab_ic_arrow);
		getActionBar().setTitle(R.string.VForgotPassTitle);

		// With a WebViewClient set, links on the page load in this view instead of going to an
		// outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(FORGOT_PASSWORD_URL);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar arrow acts like the back key; every item counts as handled.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return true;
	}
}
