/*
 * Shows one probe with its answers and lets the user answer by SMS. The probe id comes in the
 * intent extra under EXTRAS_KEY, and the listener delivers the probe to onProbe. onProbe loads the
 * probe picture on a background thread, from a private file or by download, and posts setView.
 * setView fills the header and the answer list and requests the answer images. Picking an answer
 * opens a dialog indexed by that answer. The points label is filled on resume and then follows
 * points notifications until pause.
 */
package com.lorsatra.puchar.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.puchar.models.AnswerModel;
import com.lorsatra.puchar.models.MyPoints;
import com.lorsatra.puchar.models.ProbeModel;
import com.lorsatra.puchar.shared.INotificationPoints;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.FileDownloader;
import com.lorsatra.puchar.utilities.IProbeListener;
import com.lorsatra.puchar.utilities.SendReceiver;
import com.lorsatra.puchar.views.util.ImageCacheManager;
import com.lorsatra.puchar.views.util.NotificationDispatcher;
import com.lorsatra.puchar.views.util.VAbstractView;
import com.lorsatra.puchar.views.util.VProbeAnswersListAdapter;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class VProbe extends VAbstractView implements IProbeListener, INotificationPoints{
	//[ -- M e m b e r s -- ]
	private ProbeModel probeModel = null;
	private AnswerModel answers[] = null;
	private LayoutInflater inflater = null;
	private Context ctx;
	private ListView container;
	private VProbeAnswersListAdapter adapter;
	private TextView pointsText;
	private View headerView;
    private RelativeLayout terms;
    private Activity act;
	private ImageView ivProbeImage;
    public static final String EXTRAS_KEY = "key" ;
    private static final String SMS_SENT = "com.lorsatra.puchar.SMS_SENT";
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives sent-status broadcasts
     * for the whole life of the screen.
     */
    private final SendReceiver sendReceiver = new SendReceiver();
    /**
     * A single-method hook that getImages calls when downloads finish. This class, VMatchList and
     * VProbeList each pass their own instance, and each posts notifyDataSetChanged to the UI
     * thread.
     */
    public interface OnDownloadCallback
    {
        public void onDownloadDone();
    }
    private OnDownloadCallback callback = new OnDownloadCallback()
    {
        public void onDownloadDone()
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };


	//[ -- L i f e    C y c l e -- ]

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.probe_details);
		ctx = this;
		act=this;
		// The receiver is not exported, and the sent intent is limited to this package with
		// setPackage, so the SMS_SENT broadcast stays inside the app.
		registerReceiver(sendReceiver, new IntentFilter(SMS_SENT), RECEIVER_NOT_EXPORTED);
		// -1 means no id was passed. No probe is then requested, onProbe never runs and the header
		// stays empty.
		int key  = getIntent().getIntExtra(EXTRAS_KEY,  -1);
		
		if (key != -1)			
			ConnectionListenerFactory.getListener().getProbe(key, this); 
		
		// The header goes in before setView sets the adapter, as a non-selectable row. That shifts
		// every answer's list position up by one.
		headerView = getLayoutInflater().inflate(R.layout.probe_details_header, null);
		 LinearLayout layout = new LinearLayout (ctx);
		 layout.setOrientation(LinearLayout.VERTICAL);
		 layout.addView(headerView);
		 container = (ListView) findViewById(R.id.contener);
		 container.addHeaderView(layout, null, false);
		 inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		 pointsText = (TextView) findViewById(R.id.id_vpostbet_player_points);
		 ivProbeImage=(ImageView) headerView.findViewById(R.id.poll_answer_image);
		 terms = (RelativeLayout) findViewById(R.id.id_vmainmenu_terms_button);
         terms.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View v) {
                 // probeModel stays null until onProbe delivers it, so taps on the terms button
                 // before then do nothing. For id 42 the extra is "?id=42".
                 if (probeModel!=null){
                     startActivity(new Intent(VIEW_TERMS)
                         .putExtra(EXTRAS_PROBE_ID, "?id="+probeModel.getId()));
                 }
             }
         });
         getActionBar().setIcon(R.drawable.ab_ic_arrow);
         getActionBar().setTitle(R.string.VProbesTitle);
	}

    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return true;
    }

	@Override
	protected void onResume() {
		// Without a logged-in contact super.onResume() sends the app to the welcome screen
		// and throws; the rest is then skipped.
		try {
			super.onResume();
		} catch (IllegalArgumentException e) {
			return;
		}
		// Shows the current points at once, then listens for changes.
		onPoints(MyPoints.getMyPoints());
		NotificationDispatcher.getNotificationDispatcher().registerPointsListener(this);	
		
		
	
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(sendReceiver);
		super.onDestroy();
		
	}
	
	@Override
	protected void onPause()
	{
	    super.onPause();
	    NotificationDispatcher.getNotificationDispatcher().unregisterPointsListener(this);
	}
	
	/**
	 * The dialog id is used as an index into answers. Accepting sends the answer's message to
	 * the answer's number by SMS and then reports the same pair through postSMS.
	 */
	protected Dialog onCreateDialog(int id){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(R.string.VLoginAlertFailedText);
	    builder.setTitle("SMS")
		       .setIcon(android.R.drawable.ic_dialog_alert)
	    	   .setMessage(answers[id].getPrompt())
		       .setPositiveButton(R.string.GlobalAccept, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int whichButton) {
		             
		             SmsManager sms = SmsManager.getDefault();
		             String destinationAddress=answers[id].getNr();
		             String text=answers[id].getMsg();
		       	    // Only a sent-status PendingIntent is given (request code 0, immutable), with
		       	    // no delivery intent.
		       	    sms.sendTextMessage(destinationAddress, null, text, PendingIntent.getBroadcast(ctx, 0,
		       	            new Intent(SMS_SENT).setPackage(getPackageName()), PendingIntent.FLAG_IMMUTABLE), null);
		       	// The answer is reported right after sending, without waiting for the SMS_SENT
		       	// result.
		       	ConnectionListenerFactory.getListener().postSMS(destinationAddress, text);
		       	 removeDialog(0);
		           }
		       })
		       .setNegativeButton(R.string.GlobalBack, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int whichButton) {
		               /* User clicked Cancel */
		        	   	removeDialog(0);
		           }
		       });
	    return builder.create();
	}
	//[ -- C a l l b a c k -- ]

	public void onProbes(ProbeModel[] entries){  }

	private void setView(){
		
		// The dialogs read answers by index, so this field must be set before any row can be
		// tapped.
		answers = probeModel.getAnswers();
		String name = probeModel.getName();
		
		if (name != null)
			((TextView)headerView.findViewById(R.id.poll_name)).setText(name); 
		
		// The adapter is built once. Later probes only trigger a refresh of the existing adapter.
		if (adapter == null)
		{
			container = (ListView) findViewById(R.id.contener);
			adapter = new VProbeAnswersListAdapter(ctx, R.layout.probe_details, answers, inflater);
			container.setAdapter(adapter);
			container.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                public void onItemClick (AdapterView<?> adapter, View v, int position, long id)
                {
                    // position 0 is the list header
                    showDialog(position - 1);
                }
            });
			
		}
		else 
		{
			adapter.notifyDataSetChanged();
		}
		
		// When the downloads finish, the callback posts a refresh of the answer adapter.
		ConnectionListenerFactory.getListener().getImages(ctx, probeModel, callback);
		
	}

	public void onProbe(ProbeModel model)
	{
		this.probeModel = model;
		// A null model has no picture; the view is then left as it is.
		final String probeImg = model != null ? model.getUrl() : null;
        // File access and download run off the UI thread. Only the bitmap is set back on it
        // through act.runOnUiThread.
        new Thread()
        {
            public void run()
            {
                if (probeImg != null && !probeImg.equals(""))
        		{
                	try{
	        			// The name is cut at the last slash, slash included. For a URL ending in
	        			// /img/a.png this gives /a.png, so the file is a.png in the app's private
	        			// data directory, and file.getName() passes a.png to the downloader.
	        			final File file=new File( ctx.getDir("data", MODE_PRIVATE).getAbsolutePath()+"/"+probeImg.substring(probeImg.lastIndexOf("/")));
	        			// A file already on disk is decoded directly, with no network access.
	        			if (file.exists()){
	        				act.runOnUiThread(new Runnable(){

	        					public void run() {
	        						ivProbeImage.setImageBitmap(
	        		                        ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(),
	        		                                screenWidth,  convertDpToPixel( 195)));									
	        					}});
	        				
	        			} else {
	        			final FileDownloader fd = new FileDownloader(new URL(probeImg), file.getName(), ctx);
	        			// A non-empty result from download() counts as success. The picture is
	        			// then decoded from the same path as the cached case, scaled to the screen
	        			// width and 195 dp.
	        			if (!fd.download().equals("")){
	        				act.runOnUiThread(new Runnable(){

	        					public void run() {
	        						ivProbeImage.setImageBitmap(
	        		                        ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(file.getAbsolutePath(),
	        		                                screenWidth,  convertDpToPixel( 195)));									
	        					}});
	        			}
	        			}

                	} catch (IOException e){
                		// A failure, for example a malformed URL, is only printed. The picture
                		// stays as it was.
                		e.printStackTrace();
                	}
                }
            }
        }.start();
		
		// setView runs on the UI thread alongside the picture thread and only for a non-null
		// model.
		if (model != null )
			runOnUiThread(new Runnable()
            {
                public void run()
                {
                    setView();
                }
            });
		
	}

    /**
     * Returns false when the label was not found and nothing was updated.
     */
    public boolean onPoints(final int points)
    {
        if (pointsText != null)
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    pointsText.setText(Integer.toString(points));
                }
            });

            return true;
        }
        return false;
    }

}
