/*
 * Tests the match screen for match 2 while it is paused, then after it starts. Through the banner,
 * the screen shows a countdown that must be ticking. Its ranking, contest and rules buttons must
 * open the right screens, and the ranking page must stay loaded through a later poll. After the
 * gateway advances the match, the bet buttons appear, labelled by the match's bet types.
 */
package com.lorsatra.puchar;

import static com.lorsatra.puchar.MatchSteps.bannerMatch;
import static com.lorsatra.puchar.MatchSteps.texts;
import static com.lorsatra.puchar.MatchSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.lorsatra.puchar.gateway.Gateway;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.views.VHowToPlay;
import com.lorsatra.puchar.views.VMainMenu;
import com.lorsatra.puchar.views.VProbeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchScreenTest {

	@Test
	public void pausedMatchOffersRankingContestAndRulesThenShowsBetsWhenItStarts() throws Exception {
		Gateway gateway = Host.gateway();
		Activity match = bannerMatch();
		View info = match.findViewById(R.id.vmatch_match_info);
		// The pattern accepts a countdown under five minutes, e.g. "Początek za 00:04:59".
		String countdown = "Początek za 00:0[0-4]:[0-5]\\d";
		until(() -> texts(info, R.id.matchinfo_description).matches(countdown), 1000);
		String first = texts(info, R.id.matchinfo_description);
		assertTrue(first, first.matches(countdown));
		// The digits are fixed-width, so a string compare orders the times: "...00:04:58" compares
		// below "...00:04:59", showing the countdown moved down.
		until(() -> texts(info, R.id.matchinfo_description).compareTo(first) < 0, 2500);
		assertTrue(first, texts(info, R.id.matchinfo_description).compareTo(first) < 0);
		// Before the start, the bet buttons are not in the layout at all.
		assertNull(match.findViewById(R.id.livebet_bets));
		match.findViewById(R.id.id_button_ranking).performClick();
		Activity ranking = Host.next(3000);
		assertTrue(String.valueOf(ranking), ranking instanceof VMainMenu);
		String url = ranking.getIntent().getStringExtra("url");
		// The ranking URL must name match 2 through its trailing "id=2".
		assertTrue(url, url.contains("ranking") && url.endsWith("id=2"));
		assertEquals("Ranking", ranking.getIntent().getStringExtra("title"));
		assertEquals(url, shadowOf((WebView) ranking.findViewById(R.id.vw_mainmenu_blog)).getLastLoadedUrl());
		Host.settle(2500); // the next poll's blog address leaves the ranking page shown
		assertEquals(url, shadowOf((WebView) ranking.findViewById(R.id.vw_mainmenu_blog)).getLastLoadedUrl());
		match.findViewById(R.id.id_contest).performClick();
		assertTrue(Host.next(3000) instanceof VProbeList);
		match.findViewById(R.id.id_vmainmenu_how_to_play_button).performClick();
		assertTrue(Host.next(3000) instanceof VHowToPlay);

		// Moves the gateway's match time forward so match 2 starts; the screen then builds the bet
		// buttons once it learns of it.
		gateway.advance(300);
		until(() -> match.findViewById(R.id.livebet_bets) != null, 6000);
		assertEquals("Hiszpania 1. połowa Włochy", texts(match.findViewById(R.id.vmatch_match_info),
				R.id.matchinfo_home, R.id.matchinfo_description, R.id.matchinfo_away));
		String[] labels = {"Gol (10 pkt)", "Aut (2 pkt)"};
		int[] buttons = {R.id.vlivebet_goal, R.id.vlivebet_faul, R.id.vlivebet_capture, R.id.vlivebet_out};
		for (int i = 0; i < buttons.length; i++) {
			View button = match.findViewById(buttons[i]);
			// Only the first two of the four buttons are shown, one per bet type with its label;
			// the others are GONE.
			assertEquals(i < labels.length ? View.VISIBLE : View.GONE, button.getVisibility());
			if (i < labels.length) {
				assertEquals(labels[i], texts(button, R.id.text_btn));
			}
		}
	}
}
