/*
 * Small working replacement for the SlidingMenu UI library's SlidingMenu (not the library
 * itself): a FrameLayout holding the screen's content and, over its left side, the menu, which is
 * hidden until toggled. Only the members this app calls are here; the shadow and fade settings
 * are kept but not drawn, and there is no swipe gesture.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;

	private final FrameLayout content;
	private final FrameLayout menuHolder;
	private int behindOffset = 0;
	private boolean slidingEnabled = true;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int mode = LEFT;
	private int shadowWidthRes;
	private int shadowDrawableRes;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		menuHolder = new FrameLayout(context);
		// The menu covers the content, so it gets the theme's window background.
		TypedArray a = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		menuHolder.setBackground(a.getDrawable(0));
		a.recycle();
		menuHolder.setClickable(true);
		menuHolder.setVisibility(View.GONE);
		addView(menuHolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	/**
	 * The frame the activity's content goes in (in front, under the menu when it shows).
	 */
	public FrameLayout getContent() {
		return content;
	}

	public void setMenu(View menu) {
		menuHolder.removeAllViews();
		if (menu.getParent() instanceof ViewGroup) {
			((ViewGroup) menu.getParent()).removeView(menu);
		}
		menuHolder.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The part of the content (in pixels) that stays visible beside the open menu.
	 */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidthRes = resId;
	}

	public void setShadowDrawable(int resId) {
		shadowDrawableRes = resId;
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/**
	 * Kept only; in the library this picks where a swipe may open the menu.
	 */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/**
	 * Kept only: the menu always sits on the left here, while the library puts it on the right for
	 * RIGHT.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public boolean isMenuShowing() {
		return menuHolder.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		toggle(true);
	}

	/**
	 * Shows the menu if hidden, hides it if shown (at once; there is no animation).
	 */
	public void toggle(boolean animate) {
		menuHolder.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		menuHolder.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - behindOffset);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * A tap on the content beside the open menu closes the menu, as in the library.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isMenuShowing() && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() > menuHolder.getWidth()) {
			toggle();
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
