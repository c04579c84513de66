/*
 * Checks that the contest screen toasts the SMS outcome from the result code of the SMS's sent
 * PendingIntent. It votes on a contest, takes the sent intent captured by the SmsManager shadow,
 * and fires it with RESULT_OK and then with each of four SmsManager error codes. After each send,
 * the latest toast must be the success string or the failure string.
 */
package com.lorsatra.puchar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.ListView;

import com.lorsatra.puchar.gateway.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The outcome of the vote's SMS, reported by the send's result code. */
@RunWith(RobolectricTestRunner.class)
public class ProbeSmsTest {

	@Test
	public void smsOutcomeIsToastedFromResultCode() throws Exception {
		Host.gateway();
		Activity probe = Lists.tap(Lists.contests(), 0);
		Host.settle(1000);
		Lists.press(Lists.answer((ListView) probe.findViewById(R.id.contener), 1), DialogInterface.BUTTON_POSITIVE);
		// The sent intent comes from the shadow's last sent message, so the positive press above
		// must already have sent an SMS; with none sent, the params are null.
		PendingIntent sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
		sent.send(probe, Activity.RESULT_OK, null);
		Host.settle(100);
		assertEquals(probe.getString(R.string.sendReceiver_ok), ShadowToast.getTextOfLatestToast());
		for (int code : new int[] {SmsManager.RESULT_ERROR_GENERIC_FAILURE, SmsManager.RESULT_ERROR_NO_SERVICE,
				SmsManager.RESULT_ERROR_NULL_PDU, SmsManager.RESULT_ERROR_RADIO_OFF}) {
			// Clearing the toasts first means the assertion fails if this error code shows no
			// toast, instead of passing on the previous code's identical failure text.
			ShadowToast.reset();
			sent.send(probe, code, null);
			Host.settle(100);
			assertEquals(probe.getString(R.string.sendReceiver_failed), ShadowToast.getTextOfLatestToast());
		}
	}
}
