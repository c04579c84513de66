package com.lorsatra.puchar;

import static com.lorsatra.puchar.MatchSteps.tapRow;
import static com.lorsatra.puchar.MatchSteps.texts;
import static com.lorsatra.puchar.MatchSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.models.Match;
import com.lorsatra.puchar.utilities.MatchCollection;
import com.lorsatra.puchar.views.VMatch;
import com.lorsatra.puchar.views.VMatchList;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest {

	@Test
	public void gameRowListsMatchesWithDownloadedPicturesAndTappedRowOpensThatMatch() throws Exception {
		Host.gateway();
		Activity list = tapRow(SignIn.demo(), "Mecze");
		assertTrue(String.valueOf(list), list instanceof VMatchList);
		ListView rows = list.findViewById(android.R.id.list);
		Match[] matches = {MatchCollection.getMatch("1"), MatchCollection.getMatch("2")};
		until(() -> rows.getChildCount() == 2 && new File(matches[1].getRightBigPicture()).isFile(), 5000);
		String dir = list.getDir("data", 0).getAbsolutePath();
		for (Match m : matches) {
			for (String path : new String[] {m.getLeftPicture(), m.getRightPicture(), m.getLeftBigPicture(), m.getRightBigPicture()}) {
				assertTrue(path, path.startsWith(dir) && new File(path).isFile());
			}
		}
		int[] ids = {R.id.matchinfo_home, R.id.matchinfo_middle, R.id.matchinfo_away, R.id.matchinfo_description};
		assertEquals("Polska 1:0 Niemcy 2. połowa", texts(rows.getChildAt(0), ids));
		assertEquals("Hiszpania 0:0 Włochy Początek za", texts(rows.getChildAt(1), ids));
		for (int i = 0; i < 2; i++) {
			for (int flag : new int[] {R.id.matchinfo_home_flag, R.id.matchinfo_away_flag}) {
				assertTrue(((ImageView) rows.getChildAt(i).findViewById(flag)).getDrawable() instanceof BitmapDrawable);
			}
		}
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Activity match = Host.next(3000);
		assertTrue(String.valueOf(match), match instanceof VMatch);
		assertEquals("Hiszpania Włochy", texts(match.findViewById(R.id.vmatch_match_info), R.id.matchinfo_home, R.id.matchinfo_away));
	}
}
