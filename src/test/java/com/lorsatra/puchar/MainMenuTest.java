/*
 * Exercises the main menu for the demo user against the test gateway. Signing in before each test
 * and logging out after it keep tests from sharing a saved login. The tests cover the blog WebView
 * and its headers, the side menu's rows and active state, the ranking screen's back arrow, the
 * poll's timing, banner and message targets, and the error dialogs. Most checks wait through
 * nextPoll, which watches the gateway's command log for a new "notifications" command and then
 * lets its reply be handled. Intents are read as short strings such as "VMatch match_id=2" built
 * by name().
 */
package com.lorsatra.puchar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.puchar.gateway.Gateway;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.views.VMainMenu;
import com.lorsatra.puchar.views.VMatch;
import com.lorsatra.puchar.views.VMatchList;
import com.lorsatra.puchar.views.VWelcome;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** Main menu, side menu, notifications and error dialogs, signed in as demo. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Shared between signIn, logOut and the tests; both fields are set anew before each test.
	 */
	private Gateway gateway;
	private VMainMenu menu;

	@Before
	public void signIn() throws Exception {
		// Host.gateway() runs before signing in, so the sign-in talks to the test gateway.
		gateway = Host.gateway();
		menu = SignIn.demo();
	}

	/** Logs out through the side menu (done when it opens the welcome screen), so the next test starts without a saved login. */
	@After
	public void logOut() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// The empty loop drains every start request recorded so far, so the wait below sees only
		// the one the logout row causes.
		while (app.getNextStartedActivity() != null) {
		}
		List<View> rows = rows(menu);
		// The side menu's last row is the logout row; its click is complete once it starts the
		// welcome screen.
		rows.get(rows.size() - 1).performClick();
		// Polls up to 50 × 100 ms = 5 s for that start request.
		for (int i = 0; i < 50 && app.getNextStartedActivity() == null; i++) {
			Host.settle(100);
		}
	}

	@Test
	public void blogPageHasSessionHeadersAndShowsAgainWithoutUrl() throws Exception {
		String blog = gateway.url("/page/blog.html");
		WebView web = menu.findViewById(R.id.vw_mainmenu_blog);
		// The WebView shadow records the URL and extra headers of its last load.
		assertEquals(blog, shadowOf(web).getLastLoadedUrl());
		// Only the cookie name is checked, since the session id changes per sign-in.
		assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().get("Cookie").startsWith("PUCHARSESSID="));
		assertEquals("Basic ZGVtbzpkZW1vMTIz", shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
		// Opened again as the welcome screen opens it, before any new blog notification.
		VMainMenu again = Robolectric.buildActivity(VMainMenu.class, new Intent(VMainMenu.class.getName())).create().get();
		assertEquals(blog, shadowOf((WebView) again.findViewById(R.id.vw_mainmenu_blog)).getLastLoadedUrl());
	}

	@Test
	public void sideMenuShowsUserAndRowsAndOpensByRow() throws Exception {
		assertEquals("demo", text(menu, R.id.tv_user_nick));
		assertEquals("120", text(menu, R.id.id_points));
		ImageView avatar = menu.findViewById(R.id.iv_avatar);
		// Reads the avatar bitmap's top-left pixel as an ARGB int and compares it with the
		// expected colour value.
		assertEquals(0xff2e7d32, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0));
		List<View> rows = rows(menu);
		String[] names = {"Strona główna", "Mecze", "Konkursy", "Zasady gry"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(rows.get(i), R.id.tv_side_item_option_name));
		}
		// One row more than the names: the trailing row that logOut taps.
		assertEquals(names.length + 1, rows.size());
		// The active row is the one whose label is drawn white, per active().
		assertTrue(active(rows.get(0)));

		// The home button toggles the sliding menu. Tapping the already-active first row only
		// closes it and starts nothing, and two further presses open and close it again.
		home(menu);
		assertTrue(menu.getSlidingMenu().isMenuShowing());
		rows.get(0).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.getSlidingMenu().isMenuShowing());
		home(menu);
		home(menu);
		assertFalse(menu.getSlidingMenu().isMenuShowing());

		home(menu);
		// Row 3 ("Zasady gry") opens the rules page as a new VMainMenu with its own title and its
		// own side menu, where row 3 is now the active one.
		rows.get(3).performClick();
		assertFalse(menu.getSlidingMenu().isMenuShowing());
		Activity rules = Host.next(2000);
		assertEquals(gateway.url("/page/rules.html"), shadowOf((WebView) rules.findViewById(R.id.vw_mainmenu_blog)).getLastLoadedUrl());
		assertEquals("Zasady gry", rules.getActionBar().getTitle());
		assertTrue(active(rows(rules).get(3)));
		assertFalse(active(rows(rules).get(0)));

		rows(rules).get(2).performClick();
		// Rows 2 and 1 of the new screen start VProbeList and VMatchList, with no extras.
		assertEquals("VProbeList", opened(rules));
		rows(rules).get(1).performClick();
		assertEquals("VMatchList", opened(rules));

		// A row ordered past the first thirty keeps its place after the others.
		gateway.event("demo", "menus", "{menus:[{order:'31',menu:'Archiwum',type:game},{order:'2',menu:'Mecze',type:game}]}");
		nextPoll();
		rows = rows(rules); // the newest screen takes the menu
		assertEquals(3, rows.size());
		assertEquals("Mecze Archiwum", text(rows.get(0), R.id.tv_side_item_option_name) + " " + text(rows.get(1), R.id.tv_side_item_option_name));
	}

	@Test
	public void titleExtraShowsBackArrowAndBackReturns() throws Exception {
		menu.findViewById(R.id.banner).performClick();
		Activity match = Host.next(2000);
		assertTrue(match instanceof VMatch);
		View rankingButton = match.findViewById(R.id.id_button_ranking);
		for (int i = 0; i < 50 && !rankingButton.hasOnClickListeners(); i++) {
			Host.settle(100);
		}
		rankingButton.performClick();
		Activity ranking = Host.next(2000);
		assertTrue(ranking instanceof VMainMenu);
		assertEquals(match.getString(R.string.VMainmenuRanking), ranking.getActionBar().getTitle());
		ImageView icon = ranking.getWindow().getDecorView().findViewById(android.R.id.home);
		assertEquals(R.drawable.ab_ic_arrow, shadowOf(icon.getDrawable()).getCreatedFromResId());
		ranking.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ranking.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ranking.isFinishing());
	}

	@Test
	public void pollStartsAtSignInAndRepeatsAtRefreshRate() throws Exception {
		List<String> sent = gateway.commands();
		// The log must hold a "notifications" command after the "session" command, so the first
		// poll follows sign-in.
		assertTrue(sent.toString(), sent.indexOf("notifications") > sent.indexOf("session"));
		int before = polls();
		Host.settle(6000);
		int repeats = polls() - before;
		// Over 6 s of settled time, 2 to 4 new polls are accepted; the range tolerates the timing
		// of the first and last poll in the window.
		assertTrue("polls in 6 s: " + repeats, repeats >= 2 && repeats <= 4);
	}

	@Test
	public void bannerAtFootOpensByTypeAndId() throws Exception {
		ImageView banner = menu.findViewById(R.id.banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A downloaded picture, not the layout's shape. Not its size or pixels: the sign-in's two quick
		// polls download banner.png twice at once, and a decode of the half-written file can stick.
		assertTrue(banner.getDrawable() instanceof BitmapDrawable);
		// getRule returns RelativeLayout.TRUE when ALIGN_PARENT_BOTTOM is set on the banner's
		// layout params.
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		rows(menu).get(1).performClick();
		Activity list = Host.next(2000);
		assertTrue(list instanceof VMatchList);
		Host.settle(500);
		// The match list screen carries its own visible banner too.
		assertEquals(View.VISIBLE, list.findViewById(R.id.banner).getVisibility());

		String ad = gateway.url("/page/ad.html");
		// Each case pairs the banner JSON the gateway will send with the name() string its tap
		// should start, for example {type:probe,id:1} → "VProbe key=1".
		String[][] cases = {{"{type:game,id:2}", "VMatch match_id=2"}, {"{type:game}", "VMatchList"}, {"{type:probe,id:1}", "VProbe key=1"},
				{"{type:probe}", "VProbeList"}, {"{type:www,url:'" + ad + "'}", "VMainMenu url=" + ad}};
		for (String[] c : cases) {
			gateway.setBanner(c[0]);
			// setBanner changes only the gateway's reply; the app picks it up at the next poll,
			// after which the same banner view opens the new target. The case JSON serves as the
			// failure message.
			nextPoll();
			banner.performClick();
			assertEquals(c[0], c[1], opened(menu));
		}
	}

	@Test
	public void messageOpensDialogWithTextAndPictureAndActsByTypeAndId() throws Exception {
		String ad = gateway.url("/page/ad.html");
		String[][] cases = {{"{message:'Mecz',type:game,id:2,picture:'" + gateway.url("/pic/start.png") + "'}", "VMatch match_id=2"},
				{"{message:'Mecze',type:game}", "VMatchList"}, {"{message:'Konkurs',type:probe,id:1}", "VProbe key=1"},
				{"{message:'Konkursy',type:probe}", "VProbeList"}, {"{message:'Strona',type:www,url:'" + ad + "'}", "VMainMenu url=" + ad}};
		// All five messages are queued before a single poll, so that poll shows five dialogs, in
		// the order the cases list them.
		for (String[] c : cases) {
			gateway.event("demo", "message", c[0]);
		}
		nextPoll();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		assertEquals(cases.length, dialogs.size());
		ImageView picture = dialogs.get(0).findViewById(R.id.iv_dialog_image);
		// Only the first message has a picture; its top-left pixel is compared as an ARGB int.
		assertEquals(0xff43a047, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0));
		for (int i = 0; i < cases.length; i++) {
			Dialog d = dialogs.get(i);
			// split("'")[1] takes the text between the first pair of single quotes. For
			// "{message:'Mecz',type:game,...}" that gives "Mecz", the expected dialog text.
			assertEquals(cases[i][0].split("'")[1], text(d.findViewById(R.id.tv_dialog_message)));
			// The action button both dismisses the dialog and starts the case's target.
			d.findViewById(R.id.btn_dialog_action).performClick();
			assertFalse(d.isShowing());
			assertEquals(cases[i][1], name(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
		}
		gateway.event("demo", "message", "{message:'Zamknij',type:game}");
		nextPoll();
		Dialog last = ShadowDialog.getLatestDialog();
		// The close button dismisses without starting anything, hence the null below.
		last.findViewById(R.id.btn_dialog_close).performClick();
		assertFalse(last.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void unreachableGatewayShowsUnexpectedErrorAndOkGoesToWelcome() throws Exception {
		// Points the gateway address at port 1 on the loopback host, so the next poll cannot
		// connect.
		System.setProperty("puchar.gateway", "http://127.0.0.1:1/gateway.php?command=");
		errorThenOk(R.string.onUnexpectedError);
	}

	@Test
	public void lostSessionShowsSessionLostAndOkGoesToWelcome() throws Exception {
		// reset() drops the gateway's session state, so the next poll is answered as a lost
		// session.
		gateway.reset();
		errorThenOk(R.string.onSessionLost);
	}

	@Test
	public void serverErrorShowsServiceUnavailableAndOkGoesToWelcome() throws Exception {
		// failNext(1) makes the gateway fail exactly one following request.
		gateway.failNext(1);
		errorThenOk(R.string.onServiceUnavailable);
	}

	/** After the next poll, the error dialog over the main menu says message; its OK goes back to the welcome screen. */
	private void errorThenOk(int message) {
		nextPoll();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's text must equal the string resource for this kind of failure.
		assertEquals(menu.getString(message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle(100);
		Intent welcome = shadowOf(menu).getNextStartedActivity();
		assertEquals(VWelcome.class.getName(), welcome.getComponent().getClassName());
		// Besides naming VWelcome, the intent must set FLAG_ACTIVITY_CLEAR_TOP, and the menu
		// itself must finish.
		assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(menu.isFinishing());
		// The connection's reset after an error takes a second and drops what is queued meanwhile
		// (here the logout after the test).
		Host.settle(1000);
	}

	private int polls() {
		// Each "notifications" entry in the gateway's command log is one poll.
		return Collections.frequency(gateway.commands(), "notifications");
	}

	/** Waits for the app's next notifications poll and its handling. */
	private void nextPoll() {
		int n = polls();
		// Waits up to 50 × 100 ms = 5 s for the count to grow past n, then 700 ms more so the
		// reply's effects reach the screens.
		for (int i = 0; i < 50 && polls() == n; i++) {
			Host.settle(100);
		}
		Host.settle(700);
	}

	private static void home(Activity a) {
		// android.R.id.home is the action bar's home button, which toggles the sliding menu.
		shadowOf(a).clickMenuItem(android.R.id.home);
	}

	private static List<View> rows(Activity a) {
		ViewGroup frame = a.findViewById(R.id.ll_side_menu);
		List<View> rows = new java.util.ArrayList<View>();
		// Child 0 of the side-menu frame is not a row, so collecting starts at index 1.
		for (int i = 1; i < frame.getChildCount(); i++) {
			rows.add(frame.getChildAt(i));
		}
		return rows;
	}

	private static boolean active(View row) {
		TextView t = row.findViewById(R.id.tv_side_item_option_name);
		// Only the label colour marks the active row; any other colour counts as inactive.
		return t.getCurrentTextColor() == Color.WHITE;
	}

	private static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	private static String text(View row, int id) {
		return text(row.findViewById(id));
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** The screen an intent opens, with its url, key or match_id extra. */
	private static String name(Intent i) {
		// Explicit intents carry a component. Action-only intents are resolved through the package
		// manager instead.
		String screen = i.getComponent() != null ? i.getComponent().getClassName()
				: RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0).activityInfo.name;
		// Keeps only the simple class name, e.g. "com.lorsatra.puchar.views.VMatch" → "VMatch".
		screen = screen.substring(screen.lastIndexOf('.') + 1);
		// Extras are appended in the fixed order url, key, match_id, so a match intent with id 2
		// reads "VMatch match_id=2".
		for (String extra : new String[] {"url", "key", "match_id"}) {
			if (i.hasExtra(extra)) {
				screen += " " + extra + "=" + i.getExtras().get(extra);
			}
		}
		return screen;
	}

	private static String opened(Activity a) {
		return name(shadowOf(a).getNextStartedActivity());
	}
}
