/*
 * Tests the contest list reached from the side menu's contest row. It checks the two contests'
 * titles and fetched pictures, then swaps in a later result holding only the second contest, taps
 * it, and checks that the contest screen opens with that contest's key.
 */
package com.lorsatra.puchar;

import static com.lorsatra.puchar.Lists.assertPicture;
import static com.lorsatra.puchar.Lists.row;
import static com.lorsatra.puchar.Lists.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.models.ProbeModel;
import com.lorsatra.puchar.views.VProbe;
import com.lorsatra.puchar.views.VProbeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contest list reached from the side menu's contest row. */
@RunWith(RobolectricTestRunner.class)
public class ProbeListTest {

	@Test
	public void contestListShowsContestsAndOpensTappedOne() throws Exception {
		Host.gateway();
		// Lists.contests() signs in, taps the "Konkursy" row and waits for the list to load.
		ListView list = Lists.contests();
		assertEquals(2, list.getCount());
		assertEquals("Zawodnik meczu", text(row(list, 0), R.id.poll_item_title));
		assertEquals("Wynik do przerwy", text(row(list, 1), R.id.poll_item_title));
		assertPicture(row(list, 0));
		assertPicture(row(list, 1));
		// A later result with other contests replaces the rows, and a tap opens the contest in its row.
		((VProbeList) list.getContext()).onProbes(new ProbeModel[] {(ProbeModel) list.getItemAtPosition(1)});
		Host.settle(300);
		assertEquals(1, list.getCount());
		assertEquals("Wynik do przerwy", text(row(list, 0), R.id.poll_item_title));
		Activity probe = Lists.tap(list, 0);
		assertTrue(probe instanceof VProbe);
		assertEquals("com.lorsatra.puchar.views.VPoll", probe.getIntent().getAction());
		// The tapped contest's key, 2, must arrive as the "key" extra; -1 is the default returned
		// if the extra is absent.
		assertEquals(2, probe.getIntent().getIntExtra("key", -1));
	}
}
