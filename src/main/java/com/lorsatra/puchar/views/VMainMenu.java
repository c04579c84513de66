/*
 * Main menu screen showing a web page in a JavaScript-enabled WebView: the url passed in the
 * intent, or otherwise the last blog url received from the notification dispatcher. An intent
 * title switches on single-view mode, which changes the home icon, makes home and back return to
 * the previous screen, and keeps that title over the side menu one. The blog listener lives from
 * onCreate to onDestroy and the banner listener from onResume to onPause. onNewIntent hides the
 * WebView and loads the new url, and onPageFinished shows it again.
 */
package com.lorsatra.puchar.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsatra.puchar.R;
import com.lorsatra.puchar.models.SideMenuItem;
import com.lorsatra.puchar.shared.INotificationBanner;
import com.lorsatra.puchar.shared.INotificationBlog;
import com.lorsatra.puchar.shared.ITeam;
import com.lorsatra.puchar.shared.ITeamListener;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.Util;
import com.lorsatra.puchar.views.util.NotificationDispatcher;
import com.lorsatra.puchar.views.util.VAbstractView;

import java.util.Locale;

/**
 * Class represents main menu view.
 */

public class VMainMenu extends VAbstractView implements INotificationBlog, INotificationBanner, ITeamListener {

	/**
	 * Static, so a blog url received by one instance is loaded by the next blog screen created.
	 */
	private static String blogUrl;
	private WebView webView;
	private boolean isSingleViewMode = false;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vmainmanu);

		webView = (WebView) findViewById(R.id.vw_mainmenu_blog);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Shown only when a page finishes, so a page hidden by onNewIntent stays hidden
				// until the new one is loaded.
				webView.setVisibility(View.VISIBLE);
				super.onPageFinished(view, url);
			};
		});

		// With a url extra that page is loaded and blog notifications no longer replace it;
		// without one the stored blog url is used.
		if(getIntent().hasExtra(EXTRAS_URL)){
			String url = getIntent().getStringExtra(EXTRAS_URL);
			 loadUrl(url);
		}else{
			loadUrl(blogUrl);
			getActionBar().setTitle(R.string.VMainmenu_blog);
		}
		
	
		NotificationDispatcher.getNotificationDispatcher().registerBlogListener(this);

		if (getIntent().hasExtra(EXTRAS_TITLE)) {
			getActionBar().setTitle(getIntent().getStringExtra(EXTRAS_TITLE));
			
			getActionBar().setIcon(R.drawable.ab_ic_arrow);
			isSingleViewMode = true;
		}else{
			getActionBar().setIcon(R.drawable.btn_menu);
		}

		// The first active side menu item sets the title, overriding the blog title set above;
		// single-view mode keeps the intent title.
		if (sideMenuOptions != null && !isSingleViewMode) {

			for (SideMenuItem option : sideMenuOptions) {

				if (option.isActive()) {
					getActionBar().setTitle(option.getMenu());
					break;
				}
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			return;
		}

		String language = Locale.getDefault().getLanguage();
		final SharedPreferences settings = Util.getSharedPref(this);
		String lang = settings.getString(Util.PREFS_LANGUAGE, language);
		if (!language.contains(lang)) {
			Util.setLanguage(lang, this, VMainMenu.class);
		}

		NotificationDispatcher.getNotificationDispatcher().registerBannerListener(this);

	}


	

	@Override
	protected void onDestroy() {
		NotificationDispatcher.getNotificationDispatcher().unregisterBlogListener(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		NotificationDispatcher.getNotificationDispatcher().unregisterPointsListener(this);
		NotificationDispatcher.getNotificationDispatcher().unregisterBannerListener(this);
		
		
	}

	@Override
	public void onBackPressed() {
		// Only a screen opened with a title closes on back; the main screen moves the task to the
		// background instead.
		if(getIntent().hasExtra(EXTRAS_TITLE)){
			super.onBackPressed();
		}else{
			moveTaskToBack(true);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			if(isSingleViewMode){
				onBackPressed();	
			}else{
				getSlidingMenu().toggle();
			}
		}
		return true;
	}

	@Override
	public boolean onBlog(String url) {
			blogUrl = url;
			// A page opened for its url (a web row, the ranking) stays; only the blog screen shows it.
			if (!getIntent().hasExtra(EXTRAS_URL))
				loadUrl(url);
			return false;
	}


	
	
	@Override
	public void onTeams(ITeam[] teams) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		webView.setVisibility(View.INVISIBLE);
		String url = intent.getStringExtra(EXTRAS_URL);
		// A missing or empty url leaves the current page loaded.
		if(url!=null && !url.isEmpty())
			loadUrl(url);
		
		// Unlike onCreate, the side menu title is applied here even in single-view mode.
		if (sideMenuOptions != null) {

			for (SideMenuItem option : sideMenuOptions) {

				if (option.isActive()) {
					getActionBar().setTitle(option.getMenu());
					break;
				}
			}
		}

	}
	

	/**
	 * Loads on the UI thread, since onBlog may be called from another thread, and sends the
	 * connection listener's current headers with each request.
	 */
	private void loadUrl(final String url){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				webView.loadUrl(url,ConnectionListenerFactory.getListener().getHeaders());	
			}
		});
	}



	
}
