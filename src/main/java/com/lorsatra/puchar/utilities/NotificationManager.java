/*
 * Singleton that shows modal dialogs over whichever Activity was last passed to
 * setCurrentActivity. inform routes a notification type and an untyped resource to one of three
 * dialog builders. ERROR_LISTENER expects a String holding an integer code, BET_RESULT an
 * IBetEntry, and MESSAGE an MMessageNotificationBody. Each dialog is created and shown on the
 * activity's UI thread and recorded in dialogs. clearCurrentActivity then dismisses every recorded
 * dialog and forgets the activity, and after that inform returns false until another activity is
 * set.
 */
package com.lorsatra.puchar.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.puchar.messages.MMessageNotificationBody;
import com.lorsatra.puchar.shared.IBetEntry;
import com.lorsatra.puchar.views.R;
import com.lorsatra.puchar.views.VLogin;
import com.lorsatra.puchar.views.VMatch;
import com.lorsatra.puchar.views.VProbe;
import com.lorsatra.puchar.views.VProbeList;
import com.lorsatra.puchar.views.VWelcome;
import com.lorsatra.puchar.views.util.ImageCacheManager;
import com.lorsatra.puchar.views.util.VAbstractView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NotificationManager  
{
	/**
	 * Created eagerly in the static initializer; getNotificationManager always returns this one
	 * instance.
	 */
	private static final NotificationManager manager;
	
	static
	{
		manager = new NotificationManager();
	}
	
	/**
	 * DUEL_INVITE and DUEL_STATUS have no case in inform, so they end in a false return.
	 */
	public enum ENotificationType
	{
		DUEL_INVITE,
		DUEL_STATUS,
		ERROR_LISTENER,
		BET_RESULT,
		MESSAGE;
	}
	
	/**
	 * The activity used both as dialog context and for runOnUiThread; while it is null, inform
	 * shows nothing.
	 */
	private Activity currentActivity;
	
	/**
	 * Dialogs are added after show on the UI thread and removed by the error and bet button
	 * handlers. Message dialogs stay listed until clearCurrentActivity.
	 */
	private final List<Dialog> dialogs;
	
	private NotificationManager()
	{
		dialogs = new ArrayList<Dialog>();
	}
	
	public static NotificationManager getNotificationManager()
	{
		return manager;
	}
	
	public Activity getCurrentActivity() 
	{
		return this.currentActivity;
	}
	
	/**
	 * Ustawienie aktualnej aktywnosci  
	 * @param currentActivity Aktywność (Activity) domyślnie jako this
	 */
	public void setCurrentActivity(Activity currentActivity) 
	{
		this.currentActivity = currentActivity;
	}
	
	public void clearCurrentActivity()
	{
		currentActivity = null;
		for (Dialog each : dialogs) 
		{
			each.dismiss();
		}
		
		dialogs.clear();
	}
	
	/**
	 * Returns true once a dialog has been handed to the UI thread, not once it is visible. Returns
	 * false with no activity, for errors on VWelcome or VLogin, or for unhandled types. Example:
	 * inform(ERROR_LISTENER, "1") on a match screen queues the session-lost dialog and returns
	 * true.
	 */
	public boolean inform(ENotificationType type, Object resource)
	{
		if(currentActivity != null)
		{
			switch (type) 
			{
			case ERROR_LISTENER:
				if(!(currentActivity instanceof VWelcome) && !(currentActivity instanceof VLogin))
					return createErrorListenerDialog(Integer.valueOf((String) resource));
				break;
			case BET_RESULT:
				return createBetResult((IBetEntry) resource);
			case MESSAGE:
				return createMessage((MMessageNotificationBody)resource);
			}
		}	
		return false;
	}
	
	/**
	 * The builder is made on the caller's thread but configured inside the runnable. Codes 0, 1
	 * and 2 each get a message and an OK button. Any other code leaves the builder unconfigured,
	 * so the dialog shown has neither.
	 */
	private boolean createErrorListenerDialog (final int errorId)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		
		currentActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				switch (errorId){
					
					// unexpected error
					case 0:
					{
						builder.setMessage(R.string.onUnexpectedError).setCancelable(false)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton(R.string.GlobalOk, new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog, int id) 
								{
									// Only the unexpected-error path passes null to
									// ContactFactory.setSelf before leaving the screen.
									ContactFactory.setSelf(null);
									
									if(!(currentActivity instanceof VWelcome))
									{
										Intent intent = new Intent(currentActivity, VWelcome.class);
										// CLEAR_TOP removes the activities stacked above an
										// existing VWelcome, and finish() closes the current one,
										// so Back does not return to the failed screen.
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										currentActivity.startActivity(intent);
										currentActivity.finish();

									}
									// Removing the dialog here keeps the list limited to dialogs
									// that are still open.
									dialogs.remove(dialog);
								}
							});
						break;
					}
					
					// session lost
					case 1:
					{
						builder.setMessage(R.string.onSessionLost).setCancelable(false)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton(R.string.GlobalOk, new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int id) 
							{
								// Session loss also stays put on VLogin, not only on VWelcome.
								if(!(currentActivity instanceof VWelcome) && !(currentActivity instanceof VLogin))
								{
									Intent intent = new Intent(currentActivity, VWelcome.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									currentActivity.startActivity(intent);
									currentActivity.finish();

								}
								dialogs.remove(dialog);
							}
						});
						
						break;
					}
						
					// service unavailable
					case 2:
					{
						
						builder.setMessage(R.string.onServiceUnavailable).setCancelable(false)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton(R.string.GlobalOk, new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int id) 
							{
								if(!(currentActivity instanceof VWelcome))
								{
									Intent intent = new Intent(currentActivity, VWelcome.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									currentActivity.startActivity(intent);
									currentActivity.finish();

								}
								dialogs.remove(dialog);
							}
						});
					
						break;
					}
				}
				Dialog dialog = builder.create();
				// If show fails, the error is printed and the dialog is still recorded below.
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				dialogs.add(dialog);
			}
		});
		return true;
	}
	
	/**
	 * Builds a custom-layout dialog with text, an optional picture, and close and action buttons.
	 * The picture is fetched on a background thread while the dialog opens.
	 */
	private boolean createMessage(final MMessageNotificationBody entry) 
	{
		currentActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
				
				View dialogView = currentActivity.getLayoutInflater().inflate(R.layout.message_dialog, null);
				
				TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_dialog_message);
				
				Button btnClose = (Button) dialogView.findViewById(R.id.btn_dialog_close);
				Button btnAction = (Button) dialogView.findViewById(R.id.btn_dialog_action);
				
				final ImageView ivPicture = (ImageView) dialogView.findViewById(R.id.iv_dialog_image);		
				ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The download thread keeps this dialog's activity, since clearCurrentActivity may
				// clear the field while it runs.
				final Activity activity = currentActivity;
				
				new Thread()
				{
					public void run()
					{
						// An empty picture URL hides the image view instead of loading anything.
						if(!entry.getPictureUrl().equals(""))
						{
							String pictureUrl = entry.getPictureUrl();
							try 
							{
								// substring keeps the leading slash. For a URL ending in
								// "/img/a.png", the path becomes the data dir plus "//a.png",
								// which File resolves to the same a.png file FileDownloader
								// writes.
								final File file = new File(activity.getDir("data", Context.MODE_PRIVATE).getAbsolutePath() + "/" + 
													 pictureUrl.substring(pictureUrl.lastIndexOf("/")));
								
								// An existing file is decoded straight from disk. Its size is not
								// checked, so an older picture with the same name is reused.
								if(file.exists())
								{
									activity.runOnUiThread(new Runnable()
									{
										public void run()
										{
											// Requested bounds are 80% of screen width by 0.33 ×
											// 0.40 = 13.2% of screen height; for example,
											// 1080×1920 gives 864×253.
											ivPicture.setImageBitmap(ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(), (int)(VAbstractView.screenWidth*0.80), (int)(VAbstractView.screenHeight*0.33*0.40)));
										}
									});
								}
								else
								{
									// Built without size checking, so it always downloads into the
									// data dir under file.getName().
									FileDownloader fd = new FileDownloader(new URL(pictureUrl), file.getName(), activity);
									
									// download returns "" on failure; any other value means the
									// file was written and can be decoded from its local path.
									if(!fd.download().equals(""))
									{
										activity.runOnUiThread(new Runnable()
										{
											public void run()
											{
												ivPicture.setImageBitmap(ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(), (int)(VAbstractView.screenWidth*0.80), (int)(VAbstractView.screenHeight*0.33*0.40)));
											}
										});
									}
								}
							} 
							catch (IOException e) 
							{
								e.printStackTrace();
							}
						}
						else
						{
							activity.runOnUiThread(new Runnable()
							{
								public void run()
								{
									ivPicture.setVisibility(View.GONE);
								}
							});
						}
					}
				}.start();
				
				tvMessage.setText(entry.getText());
				
				builder.setCancelable(false)
					.setView(dialogView);
				
				// Declared final so both button listeners can dismiss this same dialog.
				final Dialog dialog = builder.create();
				
				btnAction.setOnClickListener(new Button.OnClickListener()
				{
					public void onClick(View v) 
					{
						Intent intent = null;
						
						// "www" opens the main menu with the url extra. "probe" and "game" open
						// the item for a positive id and otherwise their list; for example, "game"
						// with id 0 opens VIEW_MATCHLIST. Any other type only dismisses.
						if(entry.getActionType().equals("www"))
						{
							intent = new Intent(VAbstractView.VIEW_MAINMENU);
							intent.putExtra("url", entry.getActionUrl());
						}
						else if(entry.getActionType().equals("probe"))
						{
							if(entry.getId() > 0)
							{
								intent = new Intent(currentActivity, VProbe.class);
								intent.putExtra(VProbe.EXTRAS_KEY, entry.getId());
							}
							else
								intent = new Intent(currentActivity, VProbeList.class);
						}
						else if(entry.getActionType().equals("game"))
						{
							if(entry.getId() > 0)
							{
								intent = new Intent(VAbstractView.VIEW_MATCH);
								intent.putExtra(VMatch.EXTRAS_MATCH_ID, entry.getId());
							}
							else
								intent = new Intent(VAbstractView.VIEW_MATCHLIST);
						}
						
						if(intent != null)
						{
							// REORDER_TO_FRONT replaces any earlier flags on the intent.
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							currentActivity.startActivity(intent);
						}
						
						// Dismisses without removing the dialog from dialogs, so it stays listed
						// until clearCurrentActivity.
						dialog.dismiss();
					}
				});
				
				btnClose.setOnClickListener(new Button.OnClickListener()
				{
					public void onClick(View v) 
					{
						dialog.dismiss();
					}
				});
				
				try
				{
					dialog.show();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
		    	
				// Recorded even when show threw.
				dialogs.add(dialog);
			}
		});
		
		return true;
	}
	
	/**
	 * The builder is fully configured on the caller's thread; only create and show run on the UI
	 * thread. The message is the "won" string whatever the entry's status.
	 */
	private boolean createBetResult(final IBetEntry entry)
	{	
		final AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
		
		builder.setTitle(R.string.vlivebet_dialog_result_title)
			.setCancelable(false)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage(R.string.vlivebet_dialog_result_won).setPositiveButton(R.string.GlobalAgain, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) 
				{
					Intent intent = new Intent(VAbstractView.VIEW_MATCH);
					// The match goes into BundleMap, and the key it returns travels under
					// BundleMap.BUNDLE_KEY in place of the match object.
					intent.putExtra(BundleMap.BUNDLE_KEY, BundleMap.put(entry.getMatch()));
					currentActivity.startActivity(intent);
					dialogs.remove(dialog);
				}
			}).setNegativeButton(R.string.GlobalBack, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) 
				{
					dialogs.remove(dialog);
				}
			});
		
		currentActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				Dialog dialog = builder.create();
				// Unlike the other two builders, show is not wrapped in try, so a failure
				// propagates on the UI thread and the dialog is not recorded.
				dialog.show();
				dialogs.add(dialog);
			}
		});

		return true;
	}
}
