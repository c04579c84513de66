/*
 * Small working replacement for the SlidingMenu UI library's SlidingFragmentActivity (not the
 * library itself): a plain android.app.Activity whose content view is a SlidingMenu, holding the
 * screen's content (set with setContentView as usual) and the menu behind it (setBehindContentView).
 * Only the members this app calls are here.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends Activity {

	private SlidingMenu slidingMenu;

	public SlidingMenu getSlidingMenu() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			super.setContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return slidingMenu;
	}

	/**
	 * Nothing here requires a menu; the library throws from onPostCreate when setBehindContentView
	 * was never called.
	 */
	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void setBehindContentView(View view) {
		getSlidingMenu().setMenu(view);
	}

	/**
	 * Replaces the screen's content (not the menu), as Activity.setContentView does.
	 */
	@Override
	public void setContentView(int layoutResID) {
		ViewGroup content = getSlidingMenu().getContent();
		content.removeAllViews();
		getLayoutInflater().inflate(layoutResID, content, true);
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		ViewGroup content = getSlidingMenu().getContent();
		content.removeAllViews();
		content.addView(view, params);
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}

	/**
	 * Back closes the open menu first, as in the library.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu != null && slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
