/*
 * Lists the available probes and opens one when tapped. Each resume shows the waiting indicator if
 * nothing has loaded yet, asks the listener for the probes and sets a click handler. The handler
 * passes the tapped probe's id under VProbe.EXTRAS_KEY, which VProbe reads in onCreate. onProbes
 * keeps the array, puts it in an adapter on the UI thread and shows the list, or shows the empty
 * text when the array is null. It then requests the probe images, and the callback refreshes the
 * adapter.
 */
package com.lorsatra.puchar.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsatra.puchar.models.ProbeModel;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.IProbeListener;
import com.lorsatra.puchar.views.util.ProbeListAdapter;
import com.lorsatra.puchar.views.util.VAbstractView;

public class VProbeList extends VAbstractView implements IProbeListener {
	
	//[ -- M e m b e r s -- ]
	private ProbeListAdapter adapter;
	private ProbeModel entries[];
	private ListView pollList;
	private LayoutInflater inflater;
	private Context ctx;
	private VProbe.OnDownloadCallback callback = new VProbe.OnDownloadCallback()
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
		setContentView(R.layout.vprobeslistview);
		ctx=this;
		getActionBar().setIcon(R.drawable.btn_menu);
		
	}

    /**
     * Home opens or closes the sliding menu. Every item is reported as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
            getSlidingMenu().toggle();
        return true;
    }

    public void onBackPressed()
    {
        moveTaskToBack(true);
    }


	/**
	 * A single probe is of no use to the list, so this callback does nothing.
	 */
	@Override
	public void onProbe(ProbeModel model) {		
	}
	
	public void onProbes(ProbeModel[] entries)
	{
		this.entries = entries;

        if (this.entries != null)
		{
			// The first result also hides the loading layout. The adapter uses the inflater taken
			// in onResume.
			if (adapter == null)
			{
				adapter = new ProbeListAdapter(ctx, R.layout.probe_item, entries, inflater);
				runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                    	((LinearLayout) findViewById(R.id.vcontactsfacebook_content)).setVisibility(View.INVISIBLE);
    					pollList.setAdapter(null);
                        pollList.setAdapter(adapter);
                        pollList.setVisibility(View.VISIBLE);
                    }
                });
			} 
			else 
			{
				// A later result may hold other probes, so the list gets an adapter over the new
				// array that the clicks index.
				adapter = new ProbeListAdapter(ctx, R.layout.probe_item, entries, inflater);
				runOnUiThread(new Runnable()
            {
                public void run()
                {
                    pollList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            });
			}
		}
		else runOnUiThread(new Runnable()
		{
			public void run()
			{
			    ((LinearLayout)findViewById(R.id.wait)).setVisibility(View.INVISIBLE);
				((TextView)findViewById(R.id.text_empty)).setVisibility(View.VISIBLE);
			}
		});
        // Images are requested after the list setup is posted. Their callback refreshes whichever
        // adapter is current at that time.
        ConnectionListenerFactory.getListener().getImages(ctx, this.entries, callback);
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
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);		
		// The waiting indicator only appears while no result has arrived, so a later resume keeps
		// the old list on screen while it reloads.
		if (entries == null)
		{
    		((LinearLayout)findViewById(R.id.wait)).setVisibility(View.VISIBLE);
    		((TextView)findViewById(R.id.text_empty)).setVisibility(View.INVISIBLE);	
		}
		ConnectionListenerFactory.getListener().getProbes(this);
        pollList = (ListView) findViewById(android.R.id.list);
        // The handler reads entries when it is tapped, not when it is set, so it always uses the
        // latest result. The list has no header, so the position maps straight to the array index.
        pollList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                Intent intent = new Intent(VIEW_PROBE);

                intent.putExtra(VProbe.EXTRAS_KEY, entries[position].getId());
                // If the task is reset, the probe screen is opened with
                // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED.
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            }
        });
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
}
