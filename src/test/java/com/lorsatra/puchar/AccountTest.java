/*
 * Tests the account screens under Robolectric against a gateway that records what it receives.
 * Each test first calls fresh() and then steps through the screens with the helpers at the end of
 * the class: screen follows the activities the app opens, until and dialog poll with Host.settle,
 * and signIn and register fill in fields and tap the buttons. The assertions cover both the user
 * interface and the commands and sessions the Gateway records. The settle delays wait out
 * connection resets, so that requests queued during a reset are not lost.
 */
package com.lorsatra.puchar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.puchar.gateway.Gateway;
import com.lorsatra.puchar.gateway.Host;
import com.lorsatra.puchar.messages.MRegister;
import com.lorsatra.puchar.utilities.Cache;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.views.VForgotPassword;
import com.lorsatra.puchar.views.VLogin;
import com.lorsatra.puchar.views.VMainMenu;
import com.lorsatra.puchar.views.VProbe;
import com.lorsatra.puchar.views.VRegister;
import com.lorsatra.puchar.views.VTerms;
import com.lorsatra.puchar.views.VWelcome;
import com.lorsatra.puchar.views.util.VAbstractView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Account jobs: start, login, register, forgot password, terms, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Test
	public void savedLoginSignsIn() throws Exception {
		Gateway gateway = fresh();
		save("demo", "demo123");
		Robolectric.buildActivity(VWelcome.class).setup();
		screen(VMainMenu.class);
		// singletonList requires exactly one open session, so a second sign-in would also fail the
		// test.
		assertEquals(Collections.singletonList("demo"), gateway.sessions());
	}

	@Test
	public void refusedSavedLoginIsClearedAndAsksAgain() throws Exception {
		Gateway gateway = fresh();
		save("demo", "wrong");
		Activity welcome = Robolectric.buildActivity(VWelcome.class).setup().get();
		AlertDialog dialog = dialog();
		// The wrong saved pair must already be gone when the refusal dialog shows.
		assertNull(saved("LogData"));
		assertNull(saved("PassData"));
		Host.settle(1500); // as a user reads it: the refused login's connection reset (1 s) drops what is queued meanwhile
		// The negative button leads to a second session command and the dialog showing again. The
		// positive button then finishes the welcome screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		until(() -> Collections.frequency(gateway.commands(), "session") == 2 && dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle(100);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void loginWithEnterSavesLoginAndShowsNick() throws Exception {
		Gateway gateway = fresh();
		Activity login = loginScreen();
		((EditText) login.findViewById(R.id.id_vlogin_user)).setText("ania");
		EditText pass = (EditText) login.findViewById(R.id.id_vlogin_pass);
		pass.setText("ania123");
		// Only a key-down event is sent, and Enter in the password field must sign in just as the
		// OK button does.
		pass.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		VMainMenu menu = screen(VMainMenu.class);
		assertEquals(Collections.singletonList("ania"), gateway.sessions());
		assertEquals("ania", saved("LogData"));
		assertEquals("ania123", saved("PassData"));
		// The nick is looked up in the main menu's sliding menu, not in its content view.
		assertEquals("ania", ((TextView) menu.getSlidingMenu().findViewById(R.id.tv_user_nick)).getText().toString());
	}

	@Test
	public void loginSendsNothingWithAnEmptyFieldAndGivesFieldsBackWhenRefused() throws Exception {
		Gateway gateway = fresh();
		Activity login = loginScreen();
		// Each of these first two calls leaves one field empty. After 300 ms the gateway must not
		// have seen any session command.
		signIn(login, "demo", "");
		signIn(login, "", "demo123");
		Host.settle(300);
		assertFalse(gateway.commands().contains("session"));
		signIn(login, "demo", "bad");
		assertEquals(login.getString(R.string.VLoginAlertFailedText), shadowOf(dialog()).getMessage().toString());
		// After the refusal, all four controls must be enabled again.
		for (int id : new int[] {R.id.id_vlogin_user, R.id.id_vlogin_pass, R.id.id_vlogin_ok, R.id.id_vlogin_register}) {
			assertTrue(login.findViewById(id).isEnabled());
		}
		// A gateway that takes the request and never answers gives the fields back once the read times out.
		try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Points the gateway address at the silent socket. The command name is appended after
			// command=.
			System.setProperty("puchar.gateway", "http://127.0.0.1:" + stalled.getLocalPort() + "/gateway.php?command=");
			Host.settle(1500); // the refusal first resets the connection
			signIn(login, "demo", "demo123");
			Host.settle(100);
			// OK stays disabled while the request is pending. The test allows up to 20 s for the
			// read timeout to enable it again.
			assertFalse(login.findViewById(R.id.id_vlogin_ok).isEnabled());
			MatchSteps.until(() -> login.findViewById(R.id.id_vlogin_ok).isEnabled(), 20000);
			assertTrue(login.findViewById(R.id.id_vlogin_ok).isEnabled());
		}
	}

	@Test
	public void forgotPasswordRegisterTermsAndWayBack() throws Exception {
		fresh();
		Activity login = loginScreen();
		login.findViewById(R.id.btn_forgot_pass).performClick();
		VForgotPassword forgot = (VForgotPassword) Host.next(1000);
		assertEquals(forgot.getString(R.string.VForgotPassTitle), forgot.getActionBar().getTitle());
		// VForgotPassword sets a bare WebView as its content, so the page is found as the first
		// child of the sliding menu's content rather than by id.
		WebView page = (WebView) forgot.getSlidingMenu().getContent().getChildAt(0);
		assertEquals("http://api.example/forgotpassword.php", shadowOf(page).getLastLoadedUrl());

		login.findViewById(R.id.id_vlogin_register).performClick();
		Activity register = Host.next(1000);
		register.findViewById(R.id.id_vmainmenu_terms_button).performClick();
		VTerms terms = (VTerms) Host.next(1000);
		assertEquals(terms.getString(R.string.VTermsTitle), terms.getActionBar().getTitle());
		assertEquals("http://api.example/terms.php", shadowOf((WebView) terms.findViewById(R.id.id_vterms_webview)).getLastLoadedUrl());

		// The back key on the register screen must return to login and finish register. The same
		// is then checked for the action bar's home item.
		register.onBackPressed();
		login = Host.next(1000);
		assertTrue(login instanceof VLogin && register.isFinishing());
		login.findViewById(R.id.id_vlogin_register).performClick();
		register = Host.next(1000);
		shadowOf(register).clickMenuItem(android.R.id.home);
		assertTrue(Host.next(1000) instanceof VLogin && register.isFinishing());
	}

	@Test
	public void registerChecksAndGatewayErrorShowTheirDialogs() throws Exception {
		Gateway gateway = fresh();
		Activity register = registerScreen();
		// Each case supplies the field that the case before it lacked. So the dialogs follow the
		// order of messages, ending with an eight-digit phone that is refused, while the
		// nine-digit phone used below passes.
		String[][] cases = {{"", "", "", ""}, {"nowy", "", "", ""}, {"nowy", "haslo1", "haslo2", ""}, {"nowy", "haslo1", "haslo1", ""},
				{"nowy", "haslo1", "haslo1", "60010030"}};
		int[] messages = {R.string.vregisteralertfailedrequiredlogin, R.string.vregisteralertfailedrequiredpassword,
				R.string.vregisteralertfailedpasswordsnotequal, R.string.vregisteralertfailedrequiredphone,
				R.string.vregisteralertfailedphoneincorrect};
		for (int i = 0; i < cases.length; i++) {
			AlertDialog dialog = register(register, cases[i]);
			assertEquals(register.getString(messages[i]), shadowOf(dialog).getMessage().toString());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Host.settle(50);
		}
		// None of these local refusals may send anything to the gateway.
		assertFalse(gateway.commands().contains("register"));
		AlertDialog dialog = register(register, "demo", "haslo1", "haslo1", "600100300");
		// demo is already taken, so this request reaches the gateway, and its refusal text must
		// appear as the dialog message unchanged.
		assertEquals("Ten login jest już zajęty.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		((VRegister) register).onRegisterFailed("Ten numer jest już zajęty.");
		assertEquals("Ten numer jest już zajęty.", shadowOf(dialog()).getMessage().toString());
		// The request register writes reads back whole.
		MRegister sent = MRegister.parseRegister(MRegister.register("nowy", "haslo1", "600100300"));
		assertEquals("nowy haslo1 600100300", sent.getLogin() + " " + sent.getPassword() + " " + sent.getPhoneNumber());
	}

	@Test
	public void registeredAccountSignsIn() throws Exception {
		Gateway gateway = fresh();
		Activity register = registerScreen();
		AlertDialog dialog = register(register, "nowy", "haslo1", "haslo1", "600100300");
		assertEquals(register.getString(R.string.vregisteralertsucceedtext), shadowOf(dialog).getMessage().toString());
		// Confirming the success dialog must open login and finish the register screen.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity login = screen(VLogin.class);
		assertTrue(register.isFinishing());
		Host.settle(2500); // the login screen's logout on resume, as in loginScreen()
		signIn(login, "nowy", "haslo1");
		screen(VMainMenu.class);
		assertEquals(Collections.singletonList("nowy"), gateway.sessions());
	}

	@Test
	public void contestTermsAskForThatContest() throws Exception {
		Gateway gateway = fresh();
		signIn(loginScreen(), "demo", "demo123");
		screen(VMainMenu.class);
		// The probe screen is built directly with probe 2 in VProbe.EXTRAS_KEY. The terms link
		// then loads terms.php with ?id=2 appended, which VTerms takes from its probe_id extra.
		Activity probe = Robolectric.buildActivity(VProbe.class,
				new Intent(VAbstractView.VIEW_PROBE).putExtra(VProbe.EXTRAS_KEY, 2)).setup().get();
		until(() -> gateway.commands().contains("probe"));
		// Lets the probe reply be handled before the terms button is tapped.
		Host.settle(300);
		probe.findViewById(R.id.id_vmainmenu_terms_button).performClick();
		VTerms terms = (VTerms) Host.next(1000);
		assertEquals("http://api.example/terms.php?id=2", shadowOf((WebView) terms.findViewById(R.id.id_vterms_webview)).getLastLoadedUrl());
	}

	@Test
	public void logoutClosesSessionForgetsLoginAndNextStartDoesNotSignIn() throws Exception {
		Gateway gateway = fresh();
		signIn(loginScreen(), "demo", "demo123");
		VMainMenu menu = screen(VMainMenu.class);
		until(() -> gateway.commands().contains("notifications"));
		Host.settle(300);
		// Three rows in total across cachesession, binaries and maincache after sign-in. All must
		// be gone after logout.
		assertEquals(3, cacheRows());
		// Home opens the side menu, and logout is its last row.
		shadowOf(menu).clickMenuItem(android.R.id.home);
		LinearLayout rows = (LinearLayout) menu.getSlidingMenu().findViewById(R.id.ll_side_menu);
		View logout = rows.getChildAt(rows.getChildCount() - 1);
		assertEquals(menu.getString(R.string.VMainmenuLogout), ((TextView) logout.findViewById(R.id.tv_side_item_option_name)).getText().toString());
		logout.performClick();
		screen(VLogin.class);
		assertTrue(gateway.sessions().isEmpty());
		assertNull(saved("LogData"));
		assertNull(saved("PassData"));
		assertEquals(0, cacheRows());

		// A start after logout must reach login without sending a single new gateway command.
		int calls = gateway.commands().size();
		Robolectric.buildActivity(VWelcome.class).setup();
		assertTrue(Host.next(3000) instanceof VLogin);
		assertEquals(calls, gateway.commands().size());
	}

	/**
	 * Ends what an earlier test of this class left running (a signed-in session polling the
	 * gateway, login screens' logouts) through the app's own logout, posted again when another
	 * logout's connection reset dropped it with the queue; then forgets the saved login and
	 * resets the gateway stand-in.
	 */
	private static Gateway fresh() throws Exception {
		final AtomicBoolean out = new AtomicBoolean();
		// Posts a logout up to 5 times and waits up to 60 × 50 ms after each, about 15 s in all
		// before the assertion fails.
		for (int i = 0; i < 5 && !out.get(); i++) {
			ConnectionListenerFactory.getListener().postLogout(() -> out.set(true));
			for (int j = 0; j < 60 && !out.get(); j++) {
				Host.settle(50);
			}
		}
		assertTrue(out.get());
		// The cache is initialised with the application before use, as save also does.
		Cache.getInstance().initCache(RuntimeEnvironment.getApplication());
		// The empty second argument matches the one used by save and saved, so the same entries
		// are cleared.
		Cache.getInstance().clearBinaryData("LogData", "");
		Cache.getInstance().clearBinaryData("PassData", "");
		return Host.gateway();
	}

	/** The login screen of a start without a saved login, once its logout on resume has reset the connection (2 s). */
	private static Activity loginScreen() throws Exception {
		Robolectric.buildActivity(VWelcome.class).setup();
		// Waits up to 3 s for the next screen, which must be login.
		Activity login = Host.next(3000);
		assertTrue(login instanceof VLogin);
		Host.settle(2500);
		return login;
	}

	private static Activity registerScreen() throws Exception {
		loginScreen().findViewById(R.id.id_vlogin_register).performClick();
		Activity register = Host.next(1000);
		assertTrue(register instanceof VRegister);
		return register;
	}

	private static void signIn(Activity login, String user, String pass) {
		((EditText) login.findViewById(R.id.id_vlogin_user)).setText(user);
		((EditText) login.findViewById(R.id.id_vlogin_pass)).setText(pass);
		login.findViewById(R.id.id_vlogin_ok).performClick();
	}

	/** Fills login, password, repeated password and phone, taps Register and returns the dialog that shows. */
	private static AlertDialog register(Activity register, String... fields) throws Exception {
		int[] ids = {R.id.id_vregister_user_name, R.id.id_vregister_pass, R.id.id_vregister_repeat_pass, R.id.id_vregister_user_phone_number};
		for (int i = 0; i < ids.length; i++) {
			((EditText) register.findViewById(ids[i])).setText(fields[i]);
		}
		// The earlier dialog is kept so that the wait ends only when a new dialog appears, not on
		// one left from an earlier case.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		register.findViewById(R.id.id_vregister_register).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return dialog();
	}

	private static AlertDialog dialog() throws Exception {
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Follows the screens the app opens until one of the given class. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T screen(Class<T> type) throws Exception {
		Activity next;
		do {
			// Screens of other classes are skipped. A null result ends the loop, and the assertion
			// then fails with the message "null".
			next = Host.next(3000);
		} while (next != null && !type.isInstance(next));
		assertTrue(String.valueOf(next), type.isInstance(next));
		return (T) next;
	}

	private static void until(BooleanSupplier done) {
		// Polls up to 100 times with 50 ms settles, about 5 s, and then checks once more, so a
		// success that arrives late still passes.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Host.settle(50);
		}
		assertTrue(done.getAsBoolean());
	}

	private static String saved(String key) {
		byte[] value = Cache.getInstance().getBinaryData(key, "");
		// null means no entry. The bytes are read as UTF-8, the charset save writes them in.
		return value == null ? null : new String(value, StandardCharsets.UTF_8);
	}

	/** Rows of the app's cache: its session row and binaries (the saved login). */
	private static long cacheRows() throws Exception {
		// Reads Cache's private helper field by reflection to count the rows directly in its
		// database.
		Field helper = Cache.class.getDeclaredField("helper");
		helper.setAccessible(true);
		SQLiteDatabase db = ((SQLiteOpenHelper) helper.get(Cache.getInstance())).getReadableDatabase();
		return DatabaseUtils.queryNumEntries(db, "cachesession") + DatabaseUtils.queryNumEntries(db, "binaries")
				+ DatabaseUtils.queryNumEntries(db, "maincache");
	}

	private static void save(String user, String pass) {
		Cache.getInstance().initCache(RuntimeEnvironment.getApplication());
		Cache.getInstance().setBinaryData("LogData", "", user.getBytes(StandardCharsets.UTF_8));
		Cache.getInstance().setBinaryData("PassData", "", pass.getBytes(StandardCharsets.UTF_8));
	}
}
