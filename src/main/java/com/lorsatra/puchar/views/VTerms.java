package com.lorsatra.puchar.views;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsatra.puchar.views.util.VAbstractView;

/**
 * Shows the operator's terms page. Opened from a probe, it gets the probe's query (for example
 * "?id=4") in the probe_id extra and shows that probe's terms. Opens without a signed-in user.
 */
public class VTerms extends VAbstractView {

	private static final String TERMS_URL = "http://api.example/terms.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vterms);
		getActionBar().setIcon(R.drawable.ab_ic_arrow);
		getActionBar().setTitle(R.string.VTermsTitle);

		String url = TERMS_URL;
		if (getIntent().hasExtra(EXTRAS_PROBE_ID)) {
			// The extra is appended as it is, so it must carry its own "?": "?id=4" gives
			// terms.php?id=4.
			url += getIntent().getStringExtra(EXTRAS_PROBE_ID);
		}
		WebView webView = (WebView) findViewById(R.id.id_vterms_webview);
		// With a WebViewClient set, links stay in this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar arrow acts like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return true;
	}
}
