/*
 * Tests the match list screen and the match data under it. The first test opens the list from the
 * side menu and waits until both rows show and the pictures are saved as files in the app's data
 * directory. It then checks the row texts and flags and calls the image fetch directly on a match
 * lacking left pictures. Next it drives a MatchInfo view on and off the screen, and finally taps a
 * row to open that match. The second test round-trips a match list through MMatches: parse, write
 * back, parse again.
 */
package com.lorsatra.puchar;

import static com.lorsatra.puchar.MatchSteps.tapRow;
import static com.lorsatra.puchar.MatchSteps.texts;
import static com.lorsatra.puchar.MatchSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsatra.puchar.gateway.Gateway;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.messages.MMatches;
import com.lorsatra.puchar.messages.MMatchesEntry;
import com.lorsatra.puchar.models.Match;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.MatchCollection;
import com.lorsatra.puchar.views.VMatch;
import com.lorsatra.puchar.views.VMatchList;
import com.lorsatra.puchar.views.util.MatchInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest {

	@Test
	public void gameRowListsMatchesWithDownloadedPicturesAndTappedRowOpensThatMatch() throws Exception {
		Gateway gateway = Host.gateway();
		Activity list = tapRow(SignIn.demo(), "Mecze");
		assertTrue(String.valueOf(list), list instanceof VMatchList);
		ListView rows = list.findViewById(android.R.id.list);
		// Matches "1" and "2" are read from MatchCollection, which the list fetch fills.
		Match[] matches = {MatchCollection.getMatch("1"), MatchCollection.getMatch("2")};
		// Waiting for the second match's right big picture file marks the end of the downloads the
		// loop below checks.
		until(() -> rows.getChildCount() == 2 && new File(matches[1].getRightBigPicture()).isFile(), 5000);
		String dir = list.getDir("data", 0).getAbsolutePath();
		for (Match m : matches) {
			for (String path : new String[] {m.getLeftPicture(), m.getRightPicture(), m.getLeftBigPicture(), m.getRightBigPicture()}) {
				// Each of the four picture paths must lie under the app's "data" directory and
				// exist as a file.
				assertTrue(path, path.startsWith(dir) && new File(path).isFile());
			}
		}
		int[] ids = {R.id.matchinfo_home, R.id.matchinfo_middle, R.id.matchinfo_away, R.id.matchinfo_description};
		// texts() joins home, middle, away and description with spaces, so a row reads "Polska 1:0
		// Niemcy 2. połowa".
		assertEquals("Polska 1:0 Niemcy 2. połowa", texts(rows.getChildAt(0), ids));
		assertEquals("Hiszpania 0:0 Włochy Początek za", texts(rows.getChildAt(1), ids));
		for (int i = 0; i < 2; i++) {
			for (int flag : new int[] {R.id.matchinfo_home_flag, R.id.matchinfo_away_flag}) {
				assertTrue(((ImageView) rows.getChildAt(i).findViewById(flag)).getDrawable() instanceof BitmapDrawable);
			}
		}

		// Pictures a match lacks are skipped, and the others are still fetched and reported.
		Match bare = MatchCollection.getMatch("9"); // as a reply without left pictures leaves it
		// Left pictures are cleared and right pictures pointed at gateway URLs, so only two
		// fetches remain.
		bare.setLeftPicture(null);
		bare.setLeftBigPicture(null);
		bare.setRightPicture(gateway.url("/pic/bare.png"));
		bare.setRightBigPicture(gateway.url("/pic/bare-big.png"));
		AtomicInteger done = new AtomicInteger();
		// For this one match with two pictures, the array form calls back twice (done = 2). The
		// single-match form below calls back once more, taking the count to 3.
		ConnectionListenerFactory.getListener().getImages(list, new IMatch[] {bare}, done::incrementAndGet);
		until(() -> done.get() == 2, 3000);
		assertEquals(2, done.get());
		ConnectionListenerFactory.getListener().getImages(list, bare, done::incrementAndGet);
		until(() -> done.get() == 3, 3000);
		assertEquals(3, done.get());

		// A match view shows the names and flags of a match it gets after one without them, and
		// once off the screen it is no longer counted down.
		MatchInfo info = new MatchInfo(list, null);
		ViewGroup content = list.findViewById(android.R.id.content);
		content.addView(info);
		info.setContent(MatchCollection.getMatch("8"));
		// Match "8" leaves the home name hidden (GONE). Setting match 2 afterwards must make the
		// names and both flags visible again.
		assertEquals(View.GONE, info.findViewById(R.id.matchinfo_home).getVisibility());
		info.setContent(matches[1]);
		assertEquals("Hiszpania Włochy", texts(info, R.id.matchinfo_home, R.id.matchinfo_away));
		for (int id : new int[] {R.id.matchinfo_home, R.id.matchinfo_away, R.id.matchinfo_home_flag, R.id.matchinfo_away_flag}) {
			assertEquals(View.VISIBLE, info.findViewById(id).getVisibility());
		}
		// The description counts down only while the view is attached; this waits for a "Początek
		// za 00:" text.
		until(() -> texts(info, R.id.matchinfo_description).startsWith("Początek za 00:"), 2000);
		content.removeView(info);
		TextView status = info.findViewById(R.id.matchinfo_description);
		// After removal the text is blanked. If it is still blank 1.5 s later, no further tick
		// rewrote it.
		status.setText("");
		Host.settle(1500);
		assertEquals("", status.getText().toString());

		// Row 1 is the second match, "Hiszpania – Włochy", which the opened VMatch must show.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Activity match = Host.next(3000);
		assertTrue(String.valueOf(match), match instanceof VMatch);
		assertEquals("Hiszpania Włochy", texts(match.findViewById(R.id.vmatch_match_info), R.id.matchinfo_home, R.id.matchinfo_away));
	}

	/** The match list written by MMatches reads back whole, bet types included. */
	@Test
	public void writtenMatchListReadsBack() throws Exception {
		String json = "{matches:[{id:'1','left-text':'Polska','right-text':'Niemcy',secondsToStart:0,showCountdown:false,"
				+ "status:'2. połowa',type:football,view:game,'bet-types':[{'bet-type':goal,display:Gol,points:10}]}]}";
		// Parses the JSON, writes its entries back with MMatches.matches, and parses that output
		// again. A field lost in writing would break the joined string below.
		MMatchesEntry[] read = MMatches.parseMatches(MMatches.matches(MMatches.parseMatches(json).getEntries())).getEntries();
		assertEquals("1 Polska Niemcy goal Gol 10", read[0].getId() + " " + read[0].getLeftText() + " " + read[0].getRightText() + " "
				+ read[0].getBetTypes()[0].getBetType() + " " + read[0].getBetTypes()[0].getDisplay() + " " + read[0].getBetTypes()[0].getPoints());
	}
}
