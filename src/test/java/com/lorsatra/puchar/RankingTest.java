package com.lorsatra.puchar;

import static com.lorsatra.puchar.Lists.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.models.Match;
import com.lorsatra.puchar.utilities.BundleMap;
import com.lorsatra.puchar.utilities.MatchCollection;
import com.lorsatra.puchar.views.VRanking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The ranking screen, started by its action, paged, and for a match. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	/**
	 * The intent carries only this action, so the screen is resolved through the package manager
	 * rather than named by class.
	 */
	private static final String ACTION = "com.lorsatra.puchar.views.VRanking";

	@Test
	public void rankingLoadsFirstPagePagesBothWaysAndShowsMatchHeader() throws Exception {
		Host.gateway();
		Activity menu = SignIn.demo();
		menu.startActivity(new Intent(ACTION));
		Activity ranking = Host.next(3000);
		assertEquals(VRanking.class, ranking.getClass());
		assertPage(ranking, "10: 1 Ania 340 .. 10 Iza 60");
		assertEquals(View.GONE, ranking.findViewById(R.id.hint).getVisibility());
		select(ranking, 1, R.string.VRankingNextPage);
		// The next page starts right after the last row shown; only two rows follow position 10.
		assertPage(ranking, "2: 11 Janek 35 .. 12 Kasia 10");
		// Previous goes back by the length of the page shown: from 11..12 to index 9.
		select(ranking, 0, R.string.VRankingPreviousPage);
		assertPage(ranking, "4: 9 Henryk 80 .. 12 Kasia 10");

		// These texts are set only on the local Match passed in the intent, so the header below
		// can show nothing but what the intent carried.
		Match match = MatchCollection.getMatch("1");
		match.setLeftText("Polska");
		match.setRightText("Niemcy");
		match.setMiddleText("1:0");
		menu.startActivity(new Intent(ACTION).putExtra(BundleMap.BUNDLE_KEY, BundleMap.put(match)));
		Activity forMatch = Host.next(3000);
		assertPage(forMatch, "10: 1 Ania 0 .. 10 Iza 0"); // no bets on the match yet
		View hint = forMatch.findViewById(R.id.hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals("Polska 1:0 Niemcy", text(hint, R.id.matchinfo_home) + " " + text(hint, R.id.matchinfo_middle) + " "
				+ text(hint, R.id.matchinfo_away));
	}

	/** Picks the options item with that id through the screen's window, checking its title in the screen's menu. */
	private static void select(Activity ranking, int id, int title) {
		// A fresh menu is used only to check the item's title; the pick itself goes through the
		// window below.
		Menu menu = new RoboMenu(ranking);
		ranking.onCreateOptionsMenu(menu);
		assertEquals(ranking.getString(title), menu.findItem(id).getTitle().toString());
		// Going through the window's options panel calls the screen's item handling the way a menu
		// tap does.
		ranking.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
	}

	/** Waits up to 3 s for the page: "rows: first row .. last row", each row "position name points". */
	private static void assertPage(Activity ranking, String expected) {
		String page = null;
		// Keeps the last text read in page, so on timeout the assertion reports what was actually
		// shown; 30 tries of 100 ms make the 3 s.
		for (int i = 0; i < 30 && !expected.equals(page = page((ListView) ranking.findViewById(android.R.id.list))); i++) {
			Host.settle(100);
		}
		assertEquals(expected, page);
	}

	private static String page(ListView list) {
		// Until the first reply sets an adapter, the list counts as empty and reads as "".
		int n = list.getAdapter() == null ? 0 : list.getCount();
		return n == 0 ? "" : n + ": " + row(list, 0) + " .. " + row(list, n - 1);
	}

	private static String row(ListView list, int position) {
		View row = Lists.row(list, position);
		return text(row, R.id.vranking_row_position) + " " + text(row, R.id.vranking_row_name) + " " + text(row, R.id.vranking_row_points);
	}
}
