/*
 * An Android screen for one match that shows a layout for play or for half time, depending on the
 * match status, and lets the user post bets from a set of buttons. When the server accepts or
 * rejects a bet, a deadline is stored in static maps keyed by match, so every instance of the
 * screen shares them, and every access to them locks on the timeouts map. A background clock
 * thread wakes every 500 ms, or sooner when notified, and redraws the countdown on the UI thread.
 * Match, bet and points notifications are registered in onResume and unregistered in onPause. The
 * match comes either from a BundleMap key in the intent or by finding an id extra in the server's
 * match list.
 */
package com.lorsatra.puchar.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.puchar.R;
import com.lorsatra.puchar.messages.MBannerNotificationBody;
import com.lorsatra.puchar.models.MyPoints;
import com.lorsatra.puchar.shared.IBetEntry;
import com.lorsatra.puchar.shared.IBetListener;
import com.lorsatra.puchar.shared.IBetSummary;
import com.lorsatra.puchar.shared.IBetType;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.IMatchListener;
import com.lorsatra.puchar.shared.INotificationBetStatus;
import com.lorsatra.puchar.shared.INotificationBetSummary;
import com.lorsatra.puchar.shared.INotificationMatchStatus;
import com.lorsatra.puchar.shared.INotificationPoints;
import com.lorsatra.puchar.utilities.BetEntryFactory;
import com.lorsatra.puchar.utilities.BundleMap;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.ContactFactory;
import com.lorsatra.puchar.views.util.ImageCacheManager;
import com.lorsatra.puchar.views.util.MatchInfo;
import com.lorsatra.puchar.views.util.NotificationDispatcher;
import com.lorsatra.puchar.views.util.VAbstractView;

import java.util.HashMap;
import java.util.Map;

/**
 * View for the match. It is responsible for keeping the timer and creating the bets to be send to the server. 
 */
public class VMatch extends VAbstractView implements INotificationBetStatus, INotificationBetSummary, INotificationMatchStatus, INotificationPoints, IMatchListener 
{
	/**
	 * Compared by reference in onMatchStatus and onBetStatus, so notifications only act here when
	 * they carry this same object.
	 */
	private IMatch match;
	/**
	 * Seconds granted by the server for the current bet, kept so the countdown label can state the
	 * full window length.
	 */
	private static final HashMap<IMatch,Integer> timeoutsOriginal = new HashMap<IMatch,Integer>();
	/**
	 * Absolute deadline in milliseconds since the epoch; its presence is what makes updateClock
	 * draw anything.
	 */
	private static final HashMap<IMatch,Long> timeouts = new HashMap<IMatch,Long>();
	private static final HashMap<IMatch,IBetEntry> bets = new HashMap<IMatch,IBetEntry>();


	
	TextView betName;
	TextView countDownTimer;
	
	
	private Thread clockThread;
	/**
	 * Removes all three entries under one lock, so readers holding the same lock never see a
	 * deadline without its bet and its duration.
	 */
	public static void clearTimer(IMatch match) {
		synchronized (timeouts) {
			timeouts.remove(match);
			bets.remove(match);
			timeoutsOriginal.remove(match);
		}
	}
	
	private static final int BET_FAILED = 3;
	private static final int IS_ANONYMOUS = 4;
	private LinearLayout resultLayout;
	private LinearLayout betLayout;
	private LinearLayout countDownLayout;
	private boolean hideResult = true;
	private boolean canShowBetLayout = true;
	
	private LinearLayout[] betButtons;
	private Button howToPlay;
	private Button contestButton;
	private Button rankingButton;
	private int currentContentView;
	private TextView tvPoints;
	private ImageView ivAvatar;
	
	 /**
	  * Takes a snapshot of the three maps under the lock, then posts a UI update built only from
	  * that snapshot. When the deadline has passed, the timer is cleared. New notifications are
	  * requested only if the deadline passed less than a second ago: remaining -300 ms fetches,
	  * but a timeout of -1 s set by onBetStatus gives about -1000 ms and fetches nothing.
	  */
	 private void updateClock() {
		 synchronized (timeouts) {
			 
			 Long deadline = timeouts.get(match);
			 final IBetEntry entry = bets.get(match);			 
			 final Integer original = timeoutsOriginal.get(match);
			 
			 if (deadline != null){
				final long remaining = deadline - System.currentTimeMillis();
				
				if(remaining < 0) {
					VMatch.clearTimer(match);
					if(remaining > -1000L)
						ConnectionListenerFactory.getListener().getNotifications();
				}
				// Views are looked up on every tick because changeContentView can swap the layout
				// between ticks.
				countDownTimer = (TextView) findViewById(R.id.livebet_countdown_timer);
				countDownLayout = (LinearLayout) findViewById(R.id.livebet_countdown_layout);
				betLayout = (LinearLayout) findViewById(R.id.livebet_bets);
				betName = (TextView) findViewById(R.id.livebet_bet_name);
				
				
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				 runOnUiThread(new Runnable() {
					 
					@Override
					public void run() {
						
						// Skips all drawing when the current layout lacks any of these views; the
						// button state below still updates.
						if (countDownTimer != null && countDownLayout != null && betLayout != null && betName != null) {
						
							// remaining and entry were captured under the lock, so this branch draws
							// from that snapshot even if the maps change before the UI thread
							// runs.
							if (remaining >= 0 && entry != null) {
								
								countDownLayout.setVisibility(View.VISIBLE);
								contestButton.setVisibility(View.GONE);
								betLayout.setVisibility(View.GONE);
															
								if (entry.getBetType().getPicture() != null) {
									
									// Fills the format string with the picture name and the
									// points; the ImageGetter below resolves each image source as
									// a drawable resource name in this package.
									String s = String.format(getResources().getString(R.string.vlivebet_betresult_details_img), 
											entry.getBetType().getPicture(), 
											entry.getBetType().getPoints());

										
									Html.ImageGetter imgGetter = new Html.ImageGetter() {
										  public Drawable getDrawable(String source) {
										    Drawable drawable = null;
										    try {
											    Resources res = getResources();
											    // An unknown name gives identifier 0, which makes
											    // getDrawable throw NotFoundException; it is caught
											    // and null is returned.
											    drawable = res.getDrawable(res.getIdentifier(source,"drawable", getPackageName()));
											    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
										    } catch (Resources.NotFoundException e) {
										      e.printStackTrace();
										    }
										    return drawable;
										  }
									};
									
									betName.setText(Html.fromHtml(s, imgGetter, null));
									
								} else if(entry != null && entry.getBetType() != null){
									betName.setText(entry.getBetType().getDisplay());
								}
								
								// Whole seconds, truncated: 4999 ms remaining shows "4".
								String s = Integer.toString((int) (remaining/1000));
								countDownTimer.setText(s);
								TextView countDownlabel = (TextView) findViewById(R.id.wait_for_x_sec);
								
								// The duration comes from the snapshot taken with the entry, since the
								// maps may be cleared before this runs (a bet's result came).
								if(countDownlabel != null && match != null && original != null)
									countDownlabel.setText(getString(R.string.vlivebet_window_message, Integer.toString(original)));
							}
							
							else {
								// Reached when the time has run out or no bet is stored. The bet
								// layout is held back for one tick after onBetStatus clears
								// canShowBetLayout, and then the flag is restored.
								countDownLayout.setVisibility(View.GONE);
								Log.d("canShowBetLayout", "gone");
								if (canShowBetLayout) {
									Log.d("canShowBetLayout", "VISIBLE");
									betLayout.setVisibility(View.VISIBLE);
								}
								canShowBetLayout = true;
								contestButton.setVisibility(View.VISIBLE);
							}
						}
						// Buttons become clickable only once the deadline has passed; a running
						// countdown keeps them disabled.
						if (remaining < 0)
							setButtons(true);
						else
							setButtons(false);
					}
				});
			}
		}
	}
	
	/**
	 * Waits on its own monitor for up to 500 ms, so updateTimer and onDestroy can wake it early
	 * with notifyAll.
	 */
	private final Runnable clockBody = new Runnable(){		
		@Override
		public void run() {
			while(!stopClock) {
				synchronized(clockBody) {
					try {
						wait(500L);
					} catch (Exception e) {
						// An interrupted wait ends the thread and resets the flag, the same as a
						// normal stop.
						stopClock = false;
						return;
					}
				}
				updateClock();
			}
			// Resets the flag after the loop ends.
			stopClock = false;
		}
	};
	
	private boolean stopClock = false;

	/**
	 * listener for beting buttons
	 */
	private final View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			
			// Anonymous users only get the dialog. For others, the clicked view id is mapped back
			// to the bet type that initDuringMatch assigned to it.
			if (!ContactFactory.isAnonymous()) {
				final IBetType betType = betTypes.get(v.getId());
	
				if (betType != null) {	
					final IBetEntry entry = BetEntryFactory.createBetEntry(match, betType);
					ConnectionListenerFactory.getListener().postBet(entry, betListener);		
					// Buttons stay disabled until the server's answer starts a countdown or gives
					// them back.
					setButtons(false);
				}
			} else {
				showDialog(IS_ANONYMOUS);
			}	
		}	
	};
	
	/**
	 * Handles the server's answer to a posted bet.
	 */
	private final IBetListener betListener = new IBetListener() {
		
		// The server supplies the lock-out length in seconds; it is applied on the UI thread and
		// wakes the clock.
		@Override
		public void onSuccess(final IBetEntry betEntry, final int sec) {
			runOnUiThread(new Runnable() {				
				public void run() {
					setTimeout(betEntry, sec);
				}
			});
		}
		
		@Override
		public void onFailed(IBetEntry betEntry, final int sec) {
			// On failure the countdown restarts for the bet already stored for this match, not the
			// failed one; with no stored bet the buttons are given back and the dialog shows.
			runOnUiThread(new Runnable() {				
				@Override
				public void run() {
					synchronized(timeouts) {
						IBetEntry entry = bets.get(match);
						if(entry != null)
							setTimeout(entry, sec);
						else
							setButtons(true);
					}
					
					// The failure dialog is shown in both cases.
					showDialog(BET_FAILED);
				}
			});
		}
	};
	

	/**
	 * Maps a bet button's view id to its bet type; it is rebuilt each time initDuringMatch runs.
	 */
	private final Map<Integer,IBetType> betTypes = new HashMap<Integer,IBetType>();
	
	 View.OnClickListener howToPlayButtonListener = new View.OnClickListener() {
	        public void onClick(View v) {
	            // Perform action on click
	            Intent i = new Intent(VIEW_HOWTOPLAY);
	            startActivity(i);
	        }
	    };
	
	    
	
	/**
	 * Reads defined bets from match to show to user.
	 */	
	private void initDuringMatch() {
		
		// Inflates only when the layout changes; onResume resets currentContentView, so the first
		// status after resuming always inflates.
		changeContentView(R.layout.testpilka);
		
		
		tvPoints = (TextView) findViewById(R.id.id_vpostbet_player_points);
		ivAvatar = (ImageView) findViewById(R.id.iv_avatar_main);
		
		TextView tvUserNickMain = (TextView) findViewById(R.id.tv_user_nick_main);
		tvUserNickMain.setText(userNick);
		
		contestButton = (Button) findViewById(R.id.id_contest);
		
		howToPlay = (Button) findViewById(R.id.id_vmainmenu_how_to_play_button);
		howToPlay.setOnClickListener(howToPlayButtonListener);
		
		// Fills the points view at once with the stored points.
		onPoints(MyPoints.getMyPoints());
		
		contestButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), VProbeList.class); 
				
				i.putExtra(EXTRAS_TITLE, VMatch.this.getString(R.string.VContest));
	            startActivity(i);			
			}
		});
		
		betTypes.clear();
		
		final IBetType[] types = match.getBetTypes();

		// viewBetIds holds four ids, so a match with more than four bet types would index past
		// that array; buttons beyond the type count keep their layout visibility.
		betButtons = new LinearLayout[types.length];
		
		Resources res = getResources();
						
		for(int i =0; i < types.length; i++){
			
			
			// Button i gets types[i], so the order of viewBetIds decides which bet goes on which
			// button.
			betButtons[i] = (LinearLayout) findViewById(viewBetIds[i]);
			betButtons[i].setVisibility(View.VISIBLE);
			betButtons[i].setOnClickListener(buttonListener);
			betTypes.put(viewBetIds[i], types[i]);
			
			ImageView img = (ImageView) betButtons[i].findViewById(R.id.image_btn);
			
			TextView text = (TextView)betButtons[i].findViewById(R.id.text_btn);
			
			String s = "";
			
			// With a picture, s stays empty and the text is cleared through Html.fromHtml; only
			// picture-less types get a formatted label.
			if (types[i].getPicture() != null) {
				img.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.GONE);
				s = String.format(res.getString(R.string.vlivebet_betresult_goal), types[i].getDisplay(), types[i].getPoints());			
			}
							
			text.setText(Html.fromHtml(s));
		}
		
		// Shared by both layouts; the layout must contain the MatchInfo view.
		setMatchDetails();
		
	}
	
	/**
	 * Sets up the half time layout.
	 */
	private void initHalfTime(){
		changeContentView(R.layout.vmatch_half_time);
		
		TextView tvUserNickMain = (TextView) findViewById(R.id.tv_user_nick_main);
		tvUserNickMain.setText(userNick);
		
		howToPlay = (Button) findViewById(R.id.id_vmainmenu_how_to_play_button);
		howToPlay.setOnClickListener(howToPlayButtonListener);
		
		contestButton = (Button) findViewById(R.id.id_contest);
		rankingButton = (Button) findViewById(R.id.id_button_ranking);
	
		tvPoints = (TextView) findViewById(R.id.id_vpostbet_player_points);
		
		ivAvatar = (ImageView) findViewById(R.id.iv_avatar_main);
		
		onPoints(MyPoints.getMyPoints());
		
		contestButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(v.getContext(), VProbeList.class); 
				
				i.putExtra(EXTRAS_TITLE, VMatch.this.getString(R.string.VContest));
	            startActivity(i);			
			}
		});
		
		rankingButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(VIEW_MAINMENU);
				// Opens the ranking page for this match by appending the match id to the address.
				i.putExtra(EXTRAS_URL, "http://api.example/ranking.php?id="+match.getId());
				i.putExtra(EXTRAS_TITLE, VMatch.this.getString(R.string.VMainmenuRanking));
	            startActivity(i);			
			}
		});
		
		setMatchDetails();
	}
	
	
	@Override
	public Dialog onCreateDialog(int id) {

	    // Unknown ids return null.
	    Dialog dialog = null;
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    

	    switch(id) {

	    case BET_FAILED:
			builder.setTitle(R.string.vlivebet_dialog_result_title);
	    	builder.setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert);
	    	builder.setMessage(R.string.vlivebet_dialog_confirm_error);
	        builder.setNegativeButton(R.string.GlobalBack, null);
	        dialog = builder.create();
	        break;
	        
	    case IS_ANONYMOUS:
	    	
	    	builder.setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert);
	    	builder.setMessage(R.string.vmatch_dialog_alert);
	    	
	        builder.setNegativeButton(R.string.GlobalBack, null);
	        dialog = builder.create();
	        break;
	    
	    default:
	        break;
	    }
	    return dialog;
	}
	

	/**
	 * Avoids re-inflating the same layout, which would drop the views and listeners already set
	 * up.
	 */
	private void changeContentView(int newContent) {
		if (currentContentView != newContent) {
			setContentView(newContent);
			currentContentView = newContent;
		}
	}
	
	int[] viewBetIds = new int[] {R.id.vlivebet_goal, R.id.vlivebet_faul, R.id.vlivebet_capture, R.id.vlivebet_out};

	/**
	 * Replaces the bet area with the result panel. A tap restores the bets at once; otherwise a
	 * thread restores them after about one second. hideResult links the two paths: a tap at 400 ms
	 * sets it false, so the thread skips its update at 1000 ms and then sets it back to true for
	 * the next result.
	 */
	private void showResult(String title, final String message) {
		
		countDownLayout = (LinearLayout) findViewById(R.id.livebet_countdown_layout);
		resultLayout = (LinearLayout) findViewById(R.id.livebet_result_layout);
		betLayout = (LinearLayout) findViewById(R.id.livebet_bets);
		TextView resultTitle = (TextView) findViewById(R.id.livebet_bet_result_title);
		TextView resultMessage = (TextView) findViewById(R.id.livebet_result_message);
		
		betLayout.setVisibility(View.GONE);
		Log.d("betLayout", "gone");
		contestButton.setVisibility(View.GONE);
		countDownLayout.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		resultLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("betLayout", "VISIBLE on click");
				hideResult = false;
				betLayout.setVisibility(View.VISIBLE);
				contestButton.setVisibility(View.GONE);
				countDownLayout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.GONE);
				
			} 		});
		
		new Thread () {
		
			public void run() {
				
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				if(hideResult) {
					runOnUiThread(new Runnable() {					
						@Override
						public void run() {
							Log.d("betLayout", "VISIBLE");
							betLayout.setVisibility(View.VISIBLE);
							contestButton.setVisibility(View.GONE);
							countDownLayout.setVisibility(View.GONE);
							resultLayout.setVisibility(View.GONE);					
						}
					});
				}
				hideResult = true;
			}
		}.start();		
		// Texts are set after the thread starts; its one-second sleep comes before it touches any
		// view.
		resultTitle.setText(title);
		resultMessage.setText(message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the flag and then notifying ends the wait at once, so the clock thread exits
		// without waiting out a 500 ms tick.
		stopClock = true;
		synchronized (clockBody) {
			clockBody.notifyAll();
		}
		clockThread = null;
		clearActiveOption();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mirrors the four registrations in onResume.
		NotificationDispatcher.getNotificationDispatcher().unregisterMatchStatusListener(this);
		NotificationDispatcher.getNotificationDispatcher().unregisterBetStatusListener(this);
		NotificationDispatcher.getNotificationDispatcher().unregisterBetSummaryListener(this);
		NotificationDispatcher.getNotificationDispatcher().unregisterPointsListener(this);
	}
	
	/**
	 * Wakes the clock thread early so a new countdown appears without waiting for the next tick.
	 */
	private void updateTimer() {
		synchronized(clockBody){
			clockBody.notifyAll();
		}
	}
	
	private void setTimeout(IBetEntry bet, int timeout) {
		synchronized (timeouts) {
			// Seconds become milliseconds in int arithmetic: 30 gives now + 30000, and -1 gives a
			// deadline already a second past, which expires on the next tick.
			timeouts.put(bet.getMatch(), System.currentTimeMillis() + timeout*1000);
			bets.put(bet.getMatch(), bet);
			timeoutsOriginal.put(bet.getMatch(), timeout);
		}
		updateTimer();
	}

	@Override
	protected void onResume() {
		// If the parent's onResume throws IllegalArgumentException, the method returns before
		// registering any listeners.
		try {
			super.onResume();
		} catch (java.lang.IllegalArgumentException e) {
			return;
		}
		
		// Forces the next changeContentView call to inflate, whatever layout was shown before.
		currentContentView = -1;
		
		NotificationDispatcher.getNotificationDispatcher().registerMatchStatusListener(this);
		NotificationDispatcher.getNotificationDispatcher().registerBetStatusListener(this);
		NotificationDispatcher.getNotificationDispatcher().registerBetSummaryListener(this);
		NotificationDispatcher.getNotificationDispatcher().registerPointsListener(this);
		
		getMatchFromIntent();
		
		// When the match is still loading through the id extra, the UI is built later by the
		// download callback.
		if (match != null) {
			onMatchStatus(match);
		}
	}
	
	/**
	 * Disable buttons when user clicked any bet. Block making bets during timer.
	 * @param b whether the bet buttons are clickable
	 */
	private void setButtons(final boolean b) {
		// Posts to the UI thread, so the clock thread and the server callbacks can call it; it
		// does nothing before any bet buttons exist.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (betButtons != null && betButtons.length > 0) {
					for (LinearLayout view : betButtons) {
						view.setClickable(b);
					}
				}
			}
		});
	}
	
	/**
	 * Looks the match object up in BundleMap using the key passed in the intent; if nothing is
	 * found, the current match is left as it is.
	 */
	private void getMatchFromIntent() {
		Intent intent = getIntent();
		
		if (intent != null) {
			String bundleKey = intent.getStringExtra(BundleMap.BUNDLE_KEY);
			Object o = BundleMap.get(bundleKey);
			if (o != null) {
				match = (IMatch) o;
			}
		}
	}

	/**
	 * Alternative way to open the screen: the match is found by this id in the server's match
	 * list.
	 */
	public static final String EXTRAS_MATCH_ID = "match_id";
	private int extraMatchId;	
	private VProbe.OnDownloadCallback callback = new VProbe.OnDownloadCallback() {

		@Override
		public void onDownloadDone() {
			// Called once the match images are downloaded; builds the layout for the current
			// status.
			onMatchStatus(match);		
		}
	}
	;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Half-time layout is shown until the first status arrives.
		changeContentView(R.layout.vmatch_half_time);
		// One clock thread per activity; onDestroy stops it.
		clockThread = new Thread(clockBody);
		clockThread.setName("clockThread");
		clockThread.start();
		
		if (getIntent().hasExtra(EXTRAS_MATCH_ID)) {
			extraMatchId = getIntent().getExtras().getInt(EXTRAS_MATCH_ID);
			ConnectionListenerFactory.getListener().getMatches(this);
		}
		
		getActionBar().setIcon(R.drawable.ab_ic_arrow);
	}
	
	/**
	 * Refresh match status
	 * @param status - game or paused
	 */
	private void changeStatus(IMatch.EMatchStatus status) {
		// Any status other than GAME or PAUSED keeps the current layout.
		switch (status) {
		case GAME :
			initDuringMatch();
			break;
		case PAUSED	:
			initHalfTime();
			break;
		default:;
		}
		if (getAvatarPath() != null) {
			// ivAvatar is found by whichever init method ran; the bitmap is decoded to fit an edge
			// × edge square.
			ivAvatar.setImageBitmap(ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(getAvatarPath(), edge, edge));
		}
		
	}
	
	private void setMatchDetails()
	{
		MatchInfo matchInfo = (MatchInfo) findViewById(R.id.vmatch_match_info);
		matchInfo.setContent(match);
	}

	@Override
	public boolean onMatchStatus(final IMatch match) {
		// Returns true for other matches and false after handling its own; updateClock runs on the
		// calling thread.
		if (this.match != match) {
			return true;
		} else {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					changeStatus(match.getMatchView());
				}
			});
			updateClock();
			
			return false;
		}
	}

	@Override
	public boolean onBetSummary(IBetSummary summary) {
		return true;
	}

	@Override
	public boolean onBetStatus(final IBetEntry entry) {
		// A result for this match holds back the bet layout for one tick, expires the timer
		// through a -1 timeout, and shows the result panel.
		if (entry.getMatch() != match) {
			return true;
		} else {
			canShowBetLayout = false;
			Log.d("canShowBetLayout", "false");
			setTimeout(entry, -1);
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					showResult(entry.getTitle(), entry.getMessage());
				}
			});
			return false;
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}
		return true;
	}

	@Override
	public void onMatches(IMatch[] matches) {
		for(IMatch match : matches) {
			// Server ids are strings compared as integers; a non-numeric id makes parseInt throw
			// NumberFormatException.
			if (Integer.parseInt(match.getId()) == extraMatchId) {
				this.match = match;
				ConnectionListenerFactory.getListener().getImages(this, match, callback);
				break;
			}
		}
	}

	@Override
	public boolean onBanner(MBannerNotificationBody notification) {
		return false;
	}

	@Override
	public boolean onPoints(final int points) {
		// Points are stored even before the views exist; the return value tells whether the text
		// view was updated.
		setPoints(points);
		
		if (tvPoints != null) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					tvPoints.setText(Integer.toString(points));
				}
			});
			return true;
		} else { 
			return false;
		}
	}
	
}
