/*
 * Runs the start screen, which restores saved credentials and either opens the main menu or logs
 * in again. onCreate sets up the cache and reads the "login" extra. It also shows the background
 * from bgUri, either at once or when the download listener fires. Each resume sets the
 * notification listener and calls tryToLogin. That call sends the user to the login screen when no
 * credentials are stored. Otherwise it syncs at once when the extra was true, or posts a login
 * first. Sync requests notifications, opens the main menu and finishes this screen.
 */
package com.lorsatra.puchar.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.lorsatra.puchar.shared.ILogin;
import com.lorsatra.puchar.shared.ILoginListener;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.IMatchListener;
import com.lorsatra.puchar.shared.ITeam;
import com.lorsatra.puchar.shared.ITeamListener;
import com.lorsatra.puchar.utilities.Cache;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.ContactCollection;
import com.lorsatra.puchar.utilities.ContactFactory;
import com.lorsatra.puchar.utilities.LoginFactory;
import com.lorsatra.puchar.utilities.NotificationListenerFactory;
import com.lorsatra.puchar.views.util.ImageCacheManager;
import com.lorsatra.puchar.views.util.VAbstractView;

import java.io.UnsupportedEncodingException;

public class VWelcome extends VAbstractView implements IMatchListener,
		ITeamListener {
	private Context ctx;
	private ILogin login;
	private ILoginListener loginListener;
	private String userText, passText;
	/**
	 * True when the screen was started with the "login" extra, which skips the server login.
	 */
	private boolean isLogin = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Crashlytics.start(this);
		ctx = this;
		Cache.getInstance().initCache(ctx);

		isLogin = getIntent().getBooleanExtra("login", false);
		setContentView(R.layout.vwelcome);
		final ImageView ivOnlineBackground = (ImageView) findViewById(R.id.iv_online_background);
		setOnDownloadBackgroundListener(new OnDownloadBackgroundListener() {
			@Override
			public void onDownloadBackground(Uri bgUri) {
				// The bitmap is decoded on the callback's thread, and only setting it is posted to
				// the UI thread.
				final Bitmap bgBitmap = ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(bgUri.toString(), screenWidth, screenHeight);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ivOnlineBackground.setImageBitmap(bgBitmap);
					}
				});
			}
		});
		// If the base class already has a background URI, it is shown at once without waiting for
		// the listener.
		if (bgUri != null) {
			ivOnlineBackground.setImageBitmap(ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(bgUri.toString(), screenWidth, screenHeight));
		}
	}

	private void sync() {
		ConnectionListenerFactory.getListener().getNotifications();
		startMenu();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			return;
		}
		ConnectionListenerFactory.getListener().setNotificationListener(NotificationListenerFactory.getListener());
		tryToLogin();
	}

	private void tryToLogin() {
		// Credentials are stored as UTF-8 bytes; if either is missing, userText and passText keep
		// any values from an earlier call.
		byte[] user = Cache.getInstance().getBinaryData("LogData", ""), pass = Cache.getInstance().getBinaryData("PassData", "");
		if (user != null && pass != null) {
			try {
				userText = new String(user, "UTF-8");
				passText = new String(pass, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		if (userText != null && passText != null) {
			login = LoginFactory.getLogin(userText, passText);

			if (isLogin) {
				sync();
			} else {
				loginListener = new ILoginListener() {
					@Override
					public void onLoginSuccess() {
					// On success the user's contact is set as self, the timer is changed and the
					// credentials are saved again before syncing.
					ContactFactory.setSelf(ContactCollection.getContact(userText));
					try {
							ConnectionListenerFactory.changeTimer();
							Cache.getInstance().setBinaryData("LogData", "", userText.getBytes("UTF-8"));
							Cache.getInstance().setBinaryData("PassData", "", passText.getBytes("UTF-8"));
							sync();
						} catch (UnsupportedEncodingException e) {
						}
					}

					@Override
					public void onLoginFailure(String message) {
					// Clearing the stored credentials makes the next fresh start go to the login
					// screen; the in-memory userText and passText remain, so the retry button
					// reuses them.
					Cache.getInstance().clearBinaryData("LogData", "");
					Cache.getInstance().clearBinaryData("PassData", "");
					ContactFactory.setSelf(null);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Id 1 is the only dialog this screen shows, and onCreateDialog
								// ignores the id.
								showDialog(1);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			};
			// userNick is set before the login is posted, so it holds this name even if the login
			// fails.
			userNick = login.getLogin();
			ConnectionListenerFactory.getListener().postLogin(login, loginListener);
		}
	} else

		{
			// Reached when no credentials could be read.
			Intent intent = new Intent(VIEW_LOGIN);
			startActivity(intent);
			finish();
		}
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
	public void onTeams(ITeam[] teams) {
		// Team and match results both lead to the same sync and main menu.
		sync();
	}

	@Override
	public void onMatches(IMatch[] matches) {
		sync();
	}

	private void startMenu() {
		Intent intent = new Intent(VIEW_MAINMENU);
		startActivity(intent);
		finish();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert);
		builder.setMessage(R.string.VLoginAlertFailedTitle);
		// The positive button, labelled cancel, closes this screen; the negative button, labelled
		// again, runs tryToLogin once more.
		builder.setPositiveButton(R.string.GlobalCancel, new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			VWelcome.this.dismissDialog(1);
			VWelcome.this.finish();
		}
		});
		builder.setNegativeButton(R.string.GlobalAgain, new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			VWelcome.this.tryToLogin();
		}
		});

		return builder.create();
	}
}
