package com.lorsatra.puchar;

import static com.lorsatra.puchar.Lists.assertPicture;
import static com.lorsatra.puchar.Lists.row;
import static com.lorsatra.puchar.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsatra.puchar.gateway.Gateway;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.views.VProbe;
import com.lorsatra.puchar.views.VTerms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;

/** A contest, its answers, the SMS vote and its terms. */
@RunWith(RobolectricTestRunner.class)
public class ProbeTest {

	@Test
	public void contestShowsAnswersVotesBySmsAndOpensItsTerms() throws Exception {
		Gateway gateway = Host.gateway();
		Activity probe = Lists.tap(Lists.contests(), 1);
		// The contest is loaded on background threads, so the main looper runs for a second to let
		// their results post to the screen.
		Host.settle(1000);
		assertEquals("Wynik do przerwy", ((TextView) probe.findViewById(R.id.poll_name)).getText().toString());
		assertTrue(((ImageView) probe.findViewById(R.id.poll_answer_image)).getDrawable() instanceof BitmapDrawable);
		ListView answers = (ListView) probe.findViewById(R.id.contener);
		assertEquals(4, answers.getCount()); // the header and three answers
		String[][] expected = {{"Remis", "Bez zmian do przerwy"}, {"Gospodarze", "Prowadzą gospodarze"}, {"Goście", "Prowadzą goście"}};
		for (int i = 0; i < 3; i++) {
			// Answer i sits at list position i + 1, because position 0 is the header.
			assertEquals(expected[i][0], text(row(answers, i + 1), R.id.poll_answer_title));
			assertEquals(expected[i][1], text(row(answers, i + 1), R.id.poll_answer_description));
			assertPicture(row(answers, i + 1));
		}

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		AlertDialog ask = Lists.answer(answers, 2);
		// The dialog's number and text are checked again on the SMS actually sent after the
		// positive press.
		assertEquals("Wysłać SMS o treści PUCHAR 2B na numer 7202 (2 zł)?", shadowOf(ask).getMessage().toString());
		Lists.press(ask, DialogInterface.BUTTON_NEGATIVE);
		Host.settle(500);
		// A cancelled confirmation must neither send an SMS nor report a vote to the gateway.
		assertNull(sms.getLastSentTextMessageParams());
		assertTrue(gateway.votes().isEmpty());

		Lists.press(Lists.answer(answers, 2), DialogInterface.BUTTON_POSITIVE);
		assertEquals("7202", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("PUCHAR 2B", sms.getLastSentTextMessageParams().getText());
		// The vote reaches the gateway asynchronously, so this polls up to 20 times at 100 ms
		// each, about two seconds, and stops as soon as a vote appears.
		for (int i = 0; i < 20 && gateway.votes().isEmpty(); i++) {
			Host.settle(100);
		}
		assertEquals(1, gateway.votes().size());
		assertEquals("7202", gateway.votes().get(0).nr);
		assertEquals("PUCHAR 2B", gateway.votes().get(0).msg);

		probe.findViewById(R.id.id_vmainmenu_terms_button).performClick();
		// Host.next waits up to three seconds for the intent the terms button starts, then builds
		// and sets up that activity.
		Activity terms = Host.next(3000);
		assertTrue(terms instanceof VTerms);
		String url = shadowOf((WebView) terms.findViewById(R.id.id_vterms_webview)).getLastLoadedUrl();
		// Passing the URL as the message makes a failure show what was actually loaded.
		assertTrue(url, url.endsWith("?id=2"));
		((VProbe) probe).onProbe(null); // no contest came: the screen stays as it is
		Host.settle(100);
		assertEquals("Wynik do przerwy", ((TextView) probe.findViewById(R.id.poll_name)).getText().toString());
	}
}
