/*
 * Login screen that takes a user name and password, posts them through the connection listener
 * and, on success, records the contact as self, caches both values and opens the welcome screen
 * with a login flag. onCreate applies a stored language preference, attaches the notification
 * listener, sets up the cache and wires the enter key, login, register and forgot-password
 * controls. Inputs and buttons are disabled while a login is pending and enabled again by
 * onLoginFailure and by every onResume. Each onResume also posts a logout whose callback clears
 * DuelCollection, and back only sends the task to the background.
 */
package com.lorsatra.puchar.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorsatra.puchar.R;
import com.lorsatra.puchar.shared.ILogin;
import com.lorsatra.puchar.shared.ILoginListener;
import com.lorsatra.puchar.shared.ILogoutListener;
import com.lorsatra.puchar.utilities.Cache;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.ContactCollection;
import com.lorsatra.puchar.utilities.ContactFactory;
import com.lorsatra.puchar.utilities.DuelCollection;
import com.lorsatra.puchar.utilities.LoginFactory;
import com.lorsatra.puchar.utilities.NotificationListenerFactory;
import com.lorsatra.puchar.utilities.Util;
import com.lorsatra.puchar.views.util.FacebookFactory;
import com.lorsatra.puchar.views.util.ImageCacheManager;
import com.lorsatra.puchar.views.util.VAbstractView;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Login screen.
 * 
 * On successful login the login + password are cached and we are redirected
 * to the WELCOME screen.
 * 
 * 
 */

public class VLogin extends VAbstractView {

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	private ImageView ivOnlineBackground;
	private EditText userEditText, passEditText;
	private Button loginButton, registerButton,btnForgotPass;
	private ILogin login;
	private ILoginListener loginListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vlogin);
		
		ivOnlineBackground = (ImageView)findViewById(R.id.iv_online_background);
		
		setOnDownloadBackgroundListener(new OnDownloadBackgroundListener() {
			
			@Override
			public void onDownloadBackground(Uri uri) {
				// Decoding runs in the download callback; only setting the bitmap is posted to the
				// UI thread.
				final Bitmap bgBitmap = ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(uri.toString(), screenWidth, screenHeight);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ivOnlineBackground.setImageBitmap(bgBitmap);
					}
				});
			}
		});
		
		// A background already known at creation is shown at once; the listener above covers one
		// that arrives later.
		if(bgUri!=null){
			ivOnlineBackground.setImageBitmap(ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(bgUri.toString(), screenWidth, screenHeight));
		}

		getActionBar().setDisplayShowHomeEnabled(false);

		// LANGUAGE CHANGE
		String language = Locale.getDefault().getLanguage();
		final SharedPreferences settings = Util.getSharedPref(this);
		String lang = settings.getString(Util.PREFS_LANGUAGE, language);
		// The check uses contains: with device language en and stored de, setLanguage is called;
		// with no stored value the default equals the device language and nothing changes.
		if (!language.contains(lang)) {
			Util.setLanguage(lang, this, VLogin.class);
		}
		
		ConnectionListenerFactory.getListener().setNotificationListener(
				NotificationListenerFactory.getListener());

		Cache.getInstance().initCache(this);

		loginListener = new ILoginListener() {

			@Override
			public void onLoginSuccess() {
				// Outside the try, so if this throws the finally below is never reached and no
				// screen change happens.
				ContactFactory.setSelf(ContactCollection.getContact(userEditText
						.getText().toString()));
				try {
				
					Log.d("onLoginSuccess", "zalogowany jako: "+userEditText.getText().toString());
					
					ConnectionListenerFactory.changeTimer();
					
					// Both values are cached as UTF-8 bytes; onLoginFailure clears the same keys.
					Cache.getInstance().setBinaryData("LogData", "", userEditText.getText().toString().getBytes("UTF-8"));
					Cache.getInstance().setBinaryData("PassData", "", passEditText.getText().toString().getBytes("UTF-8"));

				} catch (UnsupportedEncodingException e) {
					return;
				}finally{
					// The finally runs even after the return above, so once the try is entered the
					// welcome screen opens; finish drops this screen from the back stack.
					Intent intent = new Intent(
							VIEW_WELCOME);
					intent.putExtra("login", true);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onLoginFailure(String message) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// No credentials stay cached after a failed attempt.
						Cache.getInstance().clearBinaryData("LogData", "");
						Cache.getInstance().clearBinaryData("PassData", "");
						
						// The keyboard is hidden before the failure dialog so it does not cover
						// it.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(userEditText.getWindowToken(), 0);
						
						// Built by onCreateDialog; its button calls removeDialog(0), so each later
						// failure builds a new dialog.
						showDialog(0);
						
						// Undoes the locking done by the login click; the forgot-password button
						// is never locked.
						loginButton.setEnabled(true);
						registerButton.setEnabled(true);
						userEditText.setEnabled(true);
						userEditText.setFocusable(true);
						userEditText.setFocusableInTouchMode(true);
						passEditText.setEnabled(true);
						passEditText.setFocusable(true);
						passEditText.setFocusableInTouchMode(true);
					}
				});
				
			}
		};

		userEditText = (EditText) findViewById(R.id.id_vlogin_user);
		passEditText = (EditText) findViewById(R.id.id_vlogin_pass);
		loginButton = (Button) findViewById(R.id.id_vlogin_ok);
		registerButton = (Button) findViewById(R.id.id_vlogin_register);
		btnForgotPass = (Button) findViewById(R.id.btn_forgot_pass);
		
		btnForgotPass.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(
						VIEW_FORGOT_PASS);
				startActivity(intent);
				
			}
		});

		// Button handlers...

		passEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				boolean handled = false;
				// Only the key-down of enter triggers a click, so one press posts one login;
				// returning false for other keys keeps normal typing.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						loginButton.performClick();
						handled = true;
						break;

					default:
						break;
					}
				}
				return handled;
			}
		});

		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With either field empty the click does nothing and shows no message.
				if (!"".equals(userEditText.getText().toString())
						&& !"".equals(passEditText.getText().toString())) {

					// Locked so a second login cannot be posted while the first waits for its
					// listener.
					userEditText.setFocusable(false);
					userEditText.setEnabled(false);

					passEditText.setFocusable(false);
					passEditText.setEnabled(false);

					loginButton.setEnabled(false);
					registerButton.setEnabled(false);

					login = LoginFactory.getLogin(userEditText.getText()
							.toString(), passEditText.getText().toString());
					// userNick is an inherited field set before the request is posted.
					userNick = login.getLogin();
					ConnectionListenerFactory.getListener().postLogin(login,
							loginListener);

				}
			}
		});

		registerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(VIEW_REGISTER));
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.VLoginAlertFailedText);
		builder.setTitle(R.string.VLoginAlertFailedTitle)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(R.string.VLoginAlertFailedText)
				.setPositiveButton(R.string.GlobalBack,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								removeDialog(0);
							}
						});
		return builder.create();
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			return;
		}

		// Returning to this screen always leaves the controls usable, whatever state a previous
		// attempt left them in.
		loginButton.setEnabled(true);
		registerButton.setEnabled(true);
		userEditText.setEnabled(true);
		userEditText.setFocusable(true);
		userEditText.setFocusableInTouchMode(true);
		passEditText.setEnabled(true);
		passEditText.setFocusable(true);
		passEditText.setFocusableInTouchMode(true);
		
		Cache.getInstance().initCache(this);

		// Every return to the login screen posts a logout; on completion the duel collection is
		// emptied.
		ConnectionListenerFactory.getListener().postLogout(new ILogoutListener(){

			@Override
			public void onLogout() {
				DuelCollection.clear();
			}
			
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is passed to the Facebook authorizeCallback, whatever its request
		// code.
		FacebookFactory.getFacebook().authorizeCallback(requestCode, resultCode,
				data);
	}

	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}
	
}
