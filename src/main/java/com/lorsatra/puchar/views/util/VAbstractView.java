/*
 * Base activity for the app's screens that shares side-menu, points, avatar and banner handling.
 * On create it stores screen metrics in static fields and registers with the notification
 * dispatcher for menu, points and avatar updates. On the welcome and login screens it also starts
 * a splash-image download. On resume it rebuilds the sliding side menu from the shared static
 * option list, sends users with no signed-in contact to the welcome screen, and shows any stored
 * banner. Images are found or downloaded on worker threads, stored under the private data
 * directory by their URL's last segment, and decoded on the UI thread.
 */
package com.lorsatra.puchar.views.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.puchar.messages.MBannerNotificationBody;
import com.lorsatra.puchar.models.SideMenuItem;
import com.lorsatra.puchar.shared.ILogoutListener;
import com.lorsatra.puchar.shared.INotificationAvatar;
import com.lorsatra.puchar.shared.INotificationBanner;
import com.lorsatra.puchar.shared.INotificationMenu;
import com.lorsatra.puchar.shared.INotificationPoints;
import com.lorsatra.puchar.utilities.Cache;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.ContactFactory;
import com.lorsatra.puchar.utilities.FileDownloader;
import com.lorsatra.puchar.utilities.NotificationManager;
import com.lorsatra.puchar.views.R;
import com.lorsatra.puchar.views.VForgotPassword;
import com.lorsatra.puchar.views.VHowToPlay;
import com.lorsatra.puchar.views.VLogin;
import com.lorsatra.puchar.views.VMatch;
import com.lorsatra.puchar.views.VProbe;
import com.lorsatra.puchar.views.VProbeList;
import com.lorsatra.puchar.views.VRegister;
import com.lorsatra.puchar.views.VTerms;
import com.lorsatra.puchar.views.VWelcome;
import com.facebook.android.Facebook;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Several steps are skipped or taken depending on which concrete screen class the instance is, so
 * adding a screen may mean adding it to the instanceof checks below.
 */
public abstract class VAbstractView extends SlidingFragmentActivity
		implements INotificationBanner,
		INotificationPoints,
		INotificationMenu,
		INotificationAvatar {
	/**
	 * Filled from the default display in every onCreate and shared by all screens; banner sizing
	 * and convertDpToPixel read them, so they hold zero until the first onCreate has run.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static int densityDpi;

	/**
	 * Intent action strings, each a full screen class name; screens started with new
	 * Intent(action) resolve only if an activity declares that action.
	 */
	public static final String VIEW_WELCOME = "com.lorsatra.puchar.views.VWelcome";
	public static final String VIEW_FORGOT_PASS = "com.lorsatra.puchar.views.VForgotPass";
	public static final String VIEW_BLOGLIST = "com.lorsatra.puchar.views.VBlogList";
	public static final String VIEW_POLLLIST = "com.lorsatra.puchar.views.VPollList";
	public static final String VIEW_MATCHLIST = "com.lorsatra.puchar.views.VMatchList";
	public static final String VIEW_DUELLIST = "com.lorsatra.puchar.views.VDuelList";
	public static final String VIEW_LIVEBET = "com.lorsatra.puchar.views.VLiveBet";
	public static final String VIEW_AWARDS = "com.lorsatra.puchar.views.VAwards";
	public static final String VIEW_STATISTICS = "com.lorsatra.puchar.views.VStatistics";
	public static final String VIEW_RANKING = "com.lorsatra.puchar.views.VRanking";
	public static final String VIEW_REGISTER = "com.lorsatra.puchar.views.VRegister";
	public static final String VIEW_CONTACTS = "com.lorsatra.puchar.views.VContacts";
	public static final String VIEW_TERMS = "com.lorsatra.puchar.views.VTerms";
	public static final String VIEW_HOWTOPLAY = "com.lorsatra.puchar.views.VHowToPlay";
	public static final String VIEW_MATCH = "com.lorsatra.puchar.views.VMatch";
	public static final String VIEW_PROBE = "com.lorsatra.puchar.views.VPoll";
	public static final String VIEW_BONUSES = "com.lorsatra.puchar.views.VBonuses";
	public static final String VIEW_POSTBET = "com.lorsatra.puchar.views.VPostBet";
	public static final String VIEW_DUEL = "com.lorsatra.puchar.views.VDuel";
	public static final String VIEW_DUELINVITE = "com.lorsatra.puchar.views.VDuelInvite";
	public static final String VIEW_DUELACCEPT = "com.lorsatra.puchar.views.VDuelAccept";
    public static final String VIEW_DUELDEFENSE = "com.lorsatra.puchar.views.VDuelDefense";
	public static final String VIEW_DUELATTACK = "com.lorsatra.puchar.views.VDuelAttack";
	public static final String VIEW_LOGIN = "com.lorsatra.puchar.views.VLogin";
	public static final String VIEW_MAINMENU = "com.lorsatra.puchar.views.VMainMenu";

	/**
	 * Last banner passed to onBanner; being static, screens resumed later show the same banner
	 * until another replaces it.
	 */
	private static MBannerNotificationBody bannerInstance = null;
	/**
	 * Avatar view of the most recently built user bar, whichever screen built it; onAvatar writes
	 * into this view.
	 */
	private static ImageView ivAvatar = null;
	/**
	 * Local file of the last avatar written to ivAvatar, read by customiseSideMenu so a new user
	 * bar starts with the same picture.
	 */
	private static String avatarPath;



    protected static String userNick = "";
	/**
	 * Last value given to setPoints or onPoints, kept so a rebuilt user bar starts with it.
	 */
	protected static int currentPointsValue = 0;

	/**
	 * Replaced as a whole by onMenu; each item's active flag marks the option chosen last.
	 */
	protected static ArrayList<SideMenuItem> sideMenuOptions = new ArrayList<SideMenuItem>();

	private Context ctx;

	private Activity act;

	/**
	 * Square avatar size in pixels, used as both width and height when decoding the avatar.
	 */
	protected int edge;

	private TextView tvPoints;

	/**
	 * Extra key for the URL passed to the main menu screen by web options and www banners.
	 */
	protected final String EXTRAS_URL = "url";

	protected final String EXTRAS_TITLE = "title";

	protected final String EXTRAS_PROBE_ID = "probe_id";

    /**
     * Local path of the splash image; static so the login and welcome screens see it whichever one
     * started the download.
     */
    protected static Uri bgUri = null;

	/**
	 * Read from the puchar.splash system property with a fixed default; an empty value skips the
	 * splash download.
	 */
	private String splashImageUrl = System.getProperty("puchar.splash", "https://media.example/images/splash.png");


	/**
	 * Returns avatarPath, or null while no avatar has been applied.
	 */
	protected String getAvatarPath() {
		if(avatarPath != null) {
			return avatarPath;
		}
		return null;
	}

	/**
	 * Clearing every flag makes the next click on any option navigate instead of only toggling the
	 * menu.
	 */
	protected void clearActiveOption() {
		for(SideMenuItem i : sideMenuOptions) {
			i.setActive(false);
		}
	}

	/**
	 * Called with the local splash URI after a successful download; the call arrives on the
	 * download thread, not the UI thread.
	 */
	public static interface OnDownloadBackgroundListener {
		public void onDownloadBackground(Uri uri);
	}

	/**
	 * Static, so only the latest listener is kept and a listener set by one screen receives the
	 * download started by another.
	 */
	protected void setOnDownloadBackgroundListener(OnDownloadBackgroundListener listener) {
		onDownloadBackgroundListener = listener;
	}

    private static OnDownloadBackgroundListener onDownloadBackgroundListener = null;

	/**
	 * Set once and never cleared, so at most one splash download runs per process however many
	 * welcome or login screens are created.
	 */
	private static Thread downloadBackgroundThread = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sliding is configured on this behind view; customiseSideMenu later attaches the menu it
		// builds with setMenu.
		this.setBehindContentView(R.layout.menu_frame);
		ctx = this;
		act = this;
		// Paired with the three unregister calls in onDestroy; banner updates are not registered
		// here.
		NotificationDispatcher.getNotificationDispatcher().registerMenuListener(this);
		NotificationDispatcher.getNotificationDispatcher().registerPointsListener(this);
		NotificationDispatcher.getNotificationDispatcher().registerAvatarListener(this);

		
		
		

		DisplayMetrics metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		densityDpi = metric.densityDpi;
		density = metric.density;
		// Avatar edge in pixels, also used as the decode size; 65dp at 320dpi gives 130 px. It is
		// worked out once the density above is stored.
		this.edge = convertDpToPixel(65);

		// The welcome screen keeps its default action bar; every other screen gets the coloured
		// bar and a clickable home icon.
		if(!(this instanceof VWelcome)) {
			this.getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3370a7")));
			this.getActionBar().setHomeButtonEnabled(true);
		}
		
		// Sliding stays off until customiseSideMenu has attached a menu and turns it back on.
		getSlidingMenu().setSlidingEnabled(false);
		
		if((this instanceof VWelcome || this instanceof VLogin)) {
			if(downloadBackgroundThread == null) {
				downloadBackgroundThread = new Thread() {
					@Override
					public void run() {
						if(splashImageUrl != null && !splashImageUrl.equals("")) {
							String imgUrl = splashImageUrl;
							try {
								// The substring keeps the last slash, so a URL ending in
								// /splash.png gives the data directory path, a slash, then
								// /splash.png.
								File dataLocation =
										new File(getDir("data", MODE_PRIVATE).getAbsolutePath() + "/" + imgUrl.substring(imgUrl.lastIndexOf("/")));
                                bgUri = Uri.parse(dataLocation.getAbsolutePath());
								FileDownloader fd = new FileDownloader(new URL(imgUrl), dataLocation.getName(), ctx, true);
								// A non-empty result from download counts as success; only then is
								// bgUri reset and the listener told.
								if(!fd.download().equals("")) {
									bgUri = Uri.parse(dataLocation.getAbsolutePath());
									if (onDownloadBackgroundListener != null) {
										onDownloadBackgroundListener.onDownloadBackground(bgUri);
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				};
				downloadBackgroundThread.start();
			}
		}
	}

	/**
	 * Builds a new menu view on each call: the user bar with points, nick and avatar, one row per
	 * option, then a logout or login row. The sliding menu setup goes through runOnUiThread, which
	 * runs at once on the UI thread and is posted otherwise.
	 */
	public void customiseSideMenu() {
		final View sideMenu = this.getLayoutInflater().inflate(R.layout.menu_frame, null);
		LinearLayout llMenuFrame = (LinearLayout) sideMenu.findViewById(R.id.ll_side_menu);

		View userBar = this.getLayoutInflater().inflate(R.layout.user_bar, null);
		tvPoints = (TextView) userBar.findViewById(R.id.id_points);
		tvPoints.setText(Integer.toString(currentPointsValue));
		TextView tvNick = (TextView) userBar.findViewById(R.id.tv_user_nick);
		tvNick.setText(userNick);
		ivAvatar = (ImageView) userBar.findViewById(R.id.iv_avatar);
		if(this.getAvatarPath() != null) {
			ivAvatar.setImageBitmap(ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(this.getAvatarPath(), edge, edge));
		}
		llMenuFrame.addView(userBar);
		// Each row keeps a reference to its option, and the option keeps its label view through
		// setText.
		for(final SideMenuItem option : sideMenuOptions) {
			View sideMenuItem = this.getLayoutInflater().inflate(R.layout.item_side_menu, null);
			TextView tvOptionName = (TextView) sideMenuItem.findViewById(R.id.tv_side_item_option_name);
			tvOptionName.setText(option.getMenu());
			option.setText(tvOptionName);
			
			
			llMenuFrame.addView(sideMenuItem);
			sideMenuItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicking the option already active only toggles the menu; otherwise all
					// flags are cleared, this one set, and its screen started.
					if(!option.isActive()) {
						for(SideMenuItem i : sideMenuOptions) {
							i.setActive(false);
						}
						option.setActive(true);
						Intent intent = null;
						// www and web open the main menu screen with the option's URL, probe opens
						// the poll list and game the match list; any other type starts nothing but
						// still toggles the menu.
						if(option.getType().equals("www") || option.getType().equals("web")) {
							intent = new Intent(VIEW_MAINMENU);
							intent.putExtra(EXTRAS_URL, option.getUrl());
							// Brings a running instance of the screen to the front instead of
							// stacking a new one.
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						} else if(option.getType().equals("probe")) {
							intent = new Intent(v.getContext(), VProbeList.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						} else if(option.getType().equals("game")) {
							intent = new Intent(VIEW_MATCHLIST);
							intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						}
						if(intent != null) {
							startActivity(intent);
						}
						// The menu was open to receive the click, so toggling here closes it.
						getSlidingMenu().toggle(true);
					} else {
						toggle();
					}
				}
			});
		}

        // Last row: logout for a signed-in user, login for an anonymous one.
        View sideMenuItem = this.getLayoutInflater().inflate(R.layout.item_side_menu, null);

        sideMenuItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!ContactFactory.isAnonymous()) {
                    // Stored login data, the cache and any Facebook session are cleared only
                    // inside the listener, once postLogout calls onLogout.
                    ConnectionListenerFactory.getListener().postLogout(new ILogoutListener() {
                        @Override
                        public void onLogout() {
                            Cache.getInstance().clearBinaryData("LogData", "");
                            Cache.getInstance().clearBinaryData("PassData", "");
                            Cache.getInstance().clearCache();
                            Facebook fb = FacebookFactory.getFacebook(VAbstractView.this.getApplicationContext());
                            if(fb.isSessionValid()) {
                                try {
                                    fb.logout(VAbstractView.this.getApplicationContext());
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(VWelcome.class.getName());
                            // A new task in place of the old one, so Back reaches no screen of the
                            // logged-out user.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            VAbstractView.this.finish();
                        }
                    });
                } else {
                    Intent intent = new Intent(VLogin.class.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                }
                // The menu toggles in both branches without waiting for the logout listener.
                getSlidingMenu().toggle(true);
            }
        });

        TextView tvOptionName = (TextView) sideMenuItem.findViewById(R.id.tv_side_item_option_name);
        tvOptionName.setText(R.string.VMainmenuLogout);

        llMenuFrame.addView(sideMenuItem);

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(isTablet(ctx)) {
					// The offset leaves the menu 236dp wide: on a 720 px screen at 320dpi the
					// visible strip of the content is 720 - 472 = 248 px.
					getSlidingMenu().setBehindOffset(screenWidth - convertDpToPixel(236));
				} else {
					getSlidingMenu().setBehindOffset(screenWidth - convertDpToPixel(236));
				}
				getSlidingMenu().setMenu(sideMenu);
				getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
				getSlidingMenu().setShadowDrawable(R.drawable.shadow);
				getSlidingMenu().setFadeDegree(0.0f);
				// In margin mode the menu can be dragged open only from the screen edge.
				getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				getSlidingMenu().setMode(SlidingMenu.LEFT);
				getSlidingMenu().setSlidingEnabled(true);
			}
		});
	}

	// Large and extra-large screen layouts count as tablets.
	public static boolean isTablet(Context ctx) {
		boolean xlarge = ((ctx.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((ctx.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK)
				== Configuration.SCREENLAYOUT_SIZE_LARGE);
		return xlarge || large;
	}

	@Override
	protected void onResume() {
		super.onResume();
		

		// Welcome, login, register, terms and forgot-password screens get no side menu;
		// how-to-play does.
		if(!(this instanceof VWelcome) &&
				!(this instanceof VLogin) &&
				!(this instanceof VRegister) &&
				!(this instanceof VTerms) &&
				!(this instanceof VForgotPassword)) {
			customiseSideMenu();
		}
		
		// With no signed-in contact, any screen outside this list starts the welcome screen,
		// finishes and throws, so the steps after this never run on that path.
		if((ContactFactory.getSelf() == null) &&
				!(this instanceof VWelcome) &&
				!(this instanceof VLogin) &&
				!(this instanceof VRegister) &&
				!(this instanceof VTerms) &&
				!(this instanceof VHowToPlay) &&
				!(this instanceof VForgotPassword)) {
			Intent intent = new Intent(VWelcome.class.getName());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			throw new IllegalArgumentException();			
		}

		// Every screen except welcome, register, terms and forgot-password becomes the
		// notification manager's current activity on each resume.
		if(!(this instanceof VWelcome) &&
				!(this instanceof VRegister) &&
				!(this instanceof VTerms) &&
				!(this instanceof VForgotPassword)) {
			NotificationManager.getNotificationManager().setCurrentActivity(this);
		}
		// A stored banner is shown again on each resume, except on the match, login and register
		// screens.
		if(bannerInstance != null &&
				!(this instanceof VMatch) &&
				!(this instanceof VLogin) &&
				!(this instanceof VRegister)) {
			showBanner();
		}

	}

	/**
	 * Does nothing unless a banner is stored and the layout has an R.id.banner view; the click
	 * wiring is set before the picture loads.
	 */
	protected void showBanner() {
		if(bannerInstance != null) {
			final View.OnClickListener bannerClick = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = null;
					// Types other than www, probe and game leave the intent null, so the click
					// does nothing.
					if(bannerInstance.getActionType().equals("www")) {
						intent = new Intent(VIEW_MAINMENU);
						intent.putExtra(EXTRAS_URL, bannerInstance.getActionUrl());
					} else if(bannerInstance.getActionType().equals("probe")) {
						// An id above zero opens that poll; zero or less opens the poll list. Game
						// banners follow the same rule with matches.
						if(bannerInstance.getId() > 0) {
							intent = new Intent(VIEW_PROBE);
							intent.putExtra(VProbe.EXTRAS_KEY, bannerInstance.getId());
						} else {
							intent = new Intent(VIEW_POLLLIST);
						}
					} else if(bannerInstance.getActionType().equals("game")) {
						if(bannerInstance.getId() > 0) {
							intent = new Intent(VMatch.class.getName());
							intent.putExtra(VMatch.EXTRAS_MATCH_ID, bannerInstance.getId());
						} else {
							intent = new Intent(VIEW_MATCHLIST);
						}
					}
					if(intent != null) {
						intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						act.startActivity(intent);
					}
				}
			};
			final ImageView placeholder = (ImageView) findViewById(R.id.banner);
			if(placeholder != null) {
				placeholder.setOnClickListener(bannerClick);
				
				Thread t = new Thread() {
					@Override
					public void run() {
						// bannerInstance is read again on this thread, so a banner stored in the
						// meantime is the one loaded; an empty picture URL hides the view.
						if(!bannerInstance.getPictureUrl().equals("")) {
							String url = bannerInstance.getPictureUrl();
							try {
								final File file =
										new File(ctx.getDir("data", MODE_PRIVATE).getAbsolutePath() + "/" + url.substring(url.lastIndexOf("/")));
								// A file already in the data directory is shown without
								// downloading.
								if(file.exists()) {
									act.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// The first decode only measures the picture; height
											// follows the full screen width, e.g. an 800 by 200
											// image on a 1080 px screen gets 1080 * 0.25 = 270 px.
											final Bitmap bitmap = ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(),
													screenWidth, screenHeight);
											if(bitmap != null) {
												final double imageHeight = bitmap.getHeight();
												final double imageWidth = bitmap.getWidth();
												final double proportion = imageHeight / imageWidth;
												final double newHeight = screenWidth * proportion;
												final RelativeLayout.LayoutParams layoutParams =
														new RelativeLayout.LayoutParams(screenWidth,
																(int)newHeight);
												layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
												// Decoded a second time at the target size, and the
												// view is pinned to the bottom of its parent.
												placeholder.setImageBitmap(
														ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(),
																screenWidth, (int) newHeight));
												placeholder.setVisibility(View.VISIBLE);
												placeholder.setLayoutParams(layoutParams);
											}
										}
									});
								} else {
									// Not cached yet: downloaded first, then laid out the same way
									// as above.
									FileDownloader fd = new FileDownloader(new URL(url), file.getName(), ctx);
									if(!fd.download().equals("")) {
										act.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												final Bitmap bitmap = ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(),
														screenWidth, screenHeight);
												if(bitmap != null) {
													final double imageHeight = bitmap.getHeight();
													final double imageWidth = bitmap.getWidth();
													final double proportion = imageHeight / imageWidth;
													final double newHeight = screenWidth * proportion;
													final RelativeLayout.LayoutParams layoutParams =
															new RelativeLayout.LayoutParams(screenWidth,
																	(int)newHeight);
													layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
													placeholder.setImageBitmap(
															ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(),
																	screenWidth, (int) newHeight));
													placeholder.setVisibility(View.VISIBLE);
													placeholder.setLayoutParams(layoutParams);
												}
											}
										});
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							act.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									placeholder.setVisibility(View.GONE);
								}
							});
						}
					}
				};
	
				t.start();
			}
		}
	}



	@Override
	public boolean onBanner(MBannerNotificationBody data) {
		// Stored before showing so later screens reuse it; always returns false.
		bannerInstance = data;
		showBanner();
		return false;
	}
	
	/**
	 * Stores the value and, only when this screen has a points view, writes it on the UI thread;
	 * always returns true. onPoints does the same.
	 */
	protected boolean setPoints(final int points) {
		currentPointsValue = points;
		tvPoints = (TextView) findViewById(R.id.id_points);
		if(tvPoints != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					tvPoints.setText(Integer.toString(points));
				}
				
			});
		}
		return true;
	}
	@Override
	public boolean onPoints(final int points) {
		currentPointsValue = points;
		tvPoints = (TextView) findViewById(R.id.id_points);
		if(tvPoints != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					tvPoints.setText(Integer.toString(points));
				}
				
			});
		}
		return true;
	}

	@Override
	public boolean onMenu(ArrayList<SideMenuItem> options) {
		// Other screens pick up the new list on their next resume, when they rebuild their menu.
		sideMenuOptions = options;
		customiseSideMenu();
		return false;
	}

	@Override
	public boolean onAvatar(final String avatarUrl) {
		// An empty URL changes nothing. The image is set and avatarPath recorded only while a user
		// bar exists.
		Thread t = new Thread() {
			@Override
			public void run() {
				if(!avatarUrl.equals("")) {
					String url = avatarUrl;
					try {
						// Looked up by the URL's last segment in the data directory, as the banner
						// and splash files are.
						final File file =
								new File(ctx.getDir("data", MODE_PRIVATE).getAbsolutePath() + "/" + url.substring(url.lastIndexOf("/")));
						if(file.exists()) {
							act.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if(ivAvatar != null) {
										avatarPath = file.getAbsolutePath();
										ivAvatar.setImageBitmap(
												ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(),
														edge, edge));
									}
								}
							});
						} else {
							FileDownloader fd = new FileDownloader(new URL(avatarUrl), file.getName(), act);
							if(!fd.download().equals("")) {
								act.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if(ivAvatar != null) {
											avatarPath = file.getAbsolutePath();
											ivAvatar.setImageBitmap(
													ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(),
															edge, edge));
										}
									}
								});
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		};

		t.start();
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes the three registrations made in onCreate.
		NotificationDispatcher.getNotificationDispatcher().unregisterMenuListener(this);
		NotificationDispatcher.getNotificationDispatcher().unregisterPointsListener(this);
		NotificationDispatcher.getNotificationDispatcher().unregisterAvatarListener(this);
		super.onDestroy();
	}

	/**
	 * Scales by densityDpi / 160 and truncates: 65dp at 240dpi is 97.5, giving 97 px; before any
	 * onCreate densityDpi is 0, so the result is 0.
	 */
	public static int convertDpToPixel(int dp){
		return (int) (dp * (densityDpi / 160f));
	}

}
