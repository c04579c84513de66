/*
 * Opens a screen that loads one fixed page into the WebView of its vhowtoplay layout. The action
 * bar shows an arrow icon and a title, and its home item goes back like the back key.
 */
package com.lorsatra.puchar.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsatra.puchar.views.util.VAbstractView;

/**
 * Shows the operator's how-to-play page. Opens without a signed-in user.
 */
public class VHowToPlay extends VAbstractView {

	private static final String HOW_TO_PLAY_URL = "http://api.example/howtoplay.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vhowtoplay);
		getActionBar().setIcon(R.drawable.ab_ic_arrow);
		getActionBar().setTitle(R.string.VHowToPlayTitle);

		WebView webView = (WebView) findViewById(R.id.id_vhow_to_play_webview);
		// A plain WebViewClient keeps links opened from the page inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(HOW_TO_PLAY_URL);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		// Every item returns true, including items other than home.
		return true;
	}
}
