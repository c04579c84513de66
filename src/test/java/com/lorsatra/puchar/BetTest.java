/*
 * Follows one goal bet on a match from start to end. The test opens the first match in the list
 * reached from the row labelled "Mecze" and checks that an anonymous user cannot bet. It then
 * places a bet, watches the 15 s countdown, and moves the gateway on until the result and the new
 * points appear and the bet buttons return.
 */
package com.lorsatra.puchar;

import static com.lorsatra.puchar.MatchSteps.tapRow;
import static com.lorsatra.puchar.MatchSteps.texts;
import static com.lorsatra.puchar.MatchSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lorsatra.puchar.gateway.Gateway;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.shared.IContact;
import com.lorsatra.puchar.utilities.ContactFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BetTest {

	@Test
	public void betCountsDownThenShowsItsResultAndPoints() throws Exception {
		Gateway gateway = Host.gateway();
		Activity list = tapRow(SignIn.demo(), "Mecze");
		ListView rows = list.findViewById(android.R.id.list);
		// The list must show two matches, and the first one is opened.
		until(() -> rows.getChildCount() == 2, 5000);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Activity match = Host.next(3000);
		View goal = match.findViewById(R.id.vlivebet_goal);
		assertEquals("120", texts(match, R.id.id_vpostbet_player_points));
		View capture = match.findViewById(R.id.vlivebet_capture);
		assertEquals("", texts(capture, R.id.text_btn)); // a bet type with a picture shows it in place of its label
		assertEquals(View.VISIBLE, capture.findViewById(R.id.image_btn).getVisibility());

		IContact self = ContactFactory.getSelf();
		// The signed-in contact is swapped for the anonymous one and restored afterwards. Tapping
		// goal must then only show a dialog and send no placebet.
		ContactFactory.setSelf(ContactFactory.getAnonymous());
		goal.performClick();
		Host.settle(500);
		assertEquals("Zaloguj się, aby obstawiać.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertFalse(gateway.commands().contains("placebet"));
		ContactFactory.setSelf(self);

		goal.performClick();
		until(() -> match.findViewById(R.id.livebet_countdown_layout).getVisibility() == View.VISIBLE, 3000);
		assertEquals(1, gateway.bets().size());
		assertEquals("1 goal", gateway.bets().get(0).matchId + " " + gateway.bets().get(0).betType);
		assertEquals("Gol", texts(match, R.id.livebet_bet_name));
		int left = Integer.parseInt(texts(match, R.id.livebet_countdown_timer));
		// Counting down from 15, the timer must read between 11 and 15 just after the bet is
		// shown.
		assertTrue(String.valueOf(left), left > 10 && left <= 15);
		assertEquals("Na wynik zakładu czekasz 15 s", texts(match, R.id.wait_for_x_sec));
		assertEquals(View.GONE, match.findViewById(R.id.livebet_bets).getVisibility());
		assertFalse(goal.isClickable());

		// Moves the gateway on by 16, past the 15 s wait shown above.
		gateway.advance(16);
		Thread.sleep(3000); // the UI thread is busy while the result comes; the queued ticks then run
		until(() -> match.findViewById(R.id.livebet_result_layout).getVisibility() == View.VISIBLE, 6000);
		assertEquals("Trafiony! Typ „Gol” trafiony: +10 pkt.", texts(match, R.id.livebet_bet_result_title, R.id.livebet_result_message));
		// 120 plus the 10 points of the hit gives 130.
		assertEquals("130", texts(match, R.id.id_vpostbet_player_points));
		// The result shows only for a while, after which the bet buttons return and goal can be
		// tapped again.
		until(() -> match.findViewById(R.id.livebet_bets).getVisibility() == View.VISIBLE, 3000);
		assertEquals(View.VISIBLE, match.findViewById(R.id.livebet_bets).getVisibility());
		assertEquals(View.GONE, match.findViewById(R.id.livebet_result_layout).getVisibility());
		assertTrue(goal.isClickable());
	}
}
