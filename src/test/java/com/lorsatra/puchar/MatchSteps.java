package com.lorsatra.puchar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.views.VMatch;

import java.util.function.BooleanSupplier;

/** Test helper: the user's steps to the match screens, and reading them. */
final class MatchSteps {

	private MatchSteps() {
	}

	/** Runs the app until done holds, for at most ms milliseconds. */
	static void until(BooleanSupplier done, long ms) {
		// The deadline is wall-clock time, with 50 ms of app time per step. A timeout does not
		// fail, so callers assert afterwards.
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Host.settle(50);
		}
	}

	/** The texts of the views with the ids, joined by spaces. */
	static String texts(Object in, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// Takes an Activity or a View; anything else fails the cast.
			View t = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
			// A space goes only between texts, never before the first.
			s.append(s.length() > 0 ? " " : "").append(((TextView) t).getText());
		}
		return s.toString();
	}

	/** Opens the side menu and taps its row with the name; returns the screen it opens. */
	static Activity tapRow(SlidingFragmentActivity screen, String name) throws Exception {
		View[] row = new View[1];
		// A one-element array lets the lambda hand the row out. Waits up to 5 s for the menu rows
		// to appear.
		until(() -> (row[0] = find(screen.getSlidingMenu(), name)) != null, 5000);
		// Opens the menu before the tap, as a user would.
		screen.getSlidingMenu().toggle();
		row[0].performClick();
		return Host.next(3000);
	}

	/** Signs in and taps the main menu's banner, which the gateway points at the paused match 2. */
	static Activity bannerMatch() throws Exception {
		View banner = SignIn.demo().findViewById(R.id.banner);
		// The banner becomes clickable only once a poll has set where it points.
		until(banner::hasOnClickListeners, 5000);
		banner.performClick();
		Activity match = Host.next(3000);
		assertTrue(String.valueOf(match), match instanceof VMatch);
		assertEquals(2, match.getIntent().getIntExtra("match_id", 0));
		// Waits for the match's names to load before reading them.
		until(() -> texts(match, R.id.matchinfo_home).length() > 0, 5000);
		assertEquals("Hiszpania Włochy", texts(match.findViewById(R.id.vmatch_match_info), R.id.matchinfo_home, R.id.matchinfo_away));
		return match;
	}

	private static View find(View v, String name) {
		if (v.getId() == R.id.tv_side_item_option_name && name.contentEquals(((TextView) v).getText())) {
			// Returns the row, the label's parent, which holds the click listener.
			return (View) v.getParent();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
