package com.lorsatra.puchar;

import static com.lorsatra.puchar.MatchSteps.bannerMatch;
import static com.lorsatra.puchar.MatchSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.lorsatra.puchar.gateway.Gateway;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.messages.MPlacebet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A bet the gateway refuses must show the failure message, record no bet and give the bet buttons
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class BetRefusedTest {

	@Test
	public void betTheGatewayRefusesShowsFailureDialog() throws Exception {
		Gateway gateway = Host.gateway();
		Activity match = bannerMatch();
		// The app hears the match runs while the gateway still holds it paused, so the gateway refuses its bets.
		gateway.event("demo", "match-status", "{\"id\":\"2\",\"status\":\"1. połowa\",\"view\":\"game\",\"showCountdown\":false}");
		until(() -> match.findViewById(R.id.vlivebet_goal) != null, 6000);
		match.findViewById(R.id.vlivebet_goal).performClick();
		// Waits for both the bet request and the dialog it leads to.
		until(() -> gateway.commands().contains("placebet") && ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog != null && dialog.isShowing());
		assertEquals("Nie udało się przyjąć zakładu.", String.valueOf(shadowOf(dialog).getMessage()));
		// A refused bet is not recorded by the gateway.
		assertTrue(gateway.bets().isEmpty());
		// No bet of the match waits, so the buttons are given back.
		until(() -> match.findViewById(R.id.vlivebet_goal).isClickable(), 2000);
		assertTrue(match.findViewById(R.id.vlivebet_goal).isClickable());
		// A refusal carries a JSON null bet id, which reads as none.
		assertNull(MPlacebet.parsePlacebetResponse(MPlacebet.placebetResponse(null, false, 15)).getBetId());
	}
}
