/*
 * Shows the signed-in user's matches as a list and keeps it current. Each resume registers for
 * banner and match-status notifications and asks the connection listener for the matches. The
 * answer arrives in onMatches, which starts an image download and posts the list setup to the UI
 * thread. onPause drops both registrations. Tapping a row stores that match in BundleMap and opens
 * the match view. Image downloads and status notifications both refresh the same adapter.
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

import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.IMatchListener;
import com.lorsatra.puchar.shared.INotificationMatchStatus;
import com.lorsatra.puchar.utilities.BundleMap;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.views.util.NotificationDispatcher;
import com.lorsatra.puchar.views.util.VAbstractView;
import com.lorsatra.puchar.views.util.VMatchListCustomAdapter;

import java.util.ArrayList;

public class VMatchList extends VAbstractView implements IMatchListener, INotificationMatchStatus
{
    //[ -- M e m b e r s -- ]
    private Context ctx;
    private LayoutInflater inflater;
    private VMatchListCustomAdapter adapter;
    /**
     * Image downloads report here. The adapter may still be null because onMatches requests the
     * images before it posts the adapter's creation, so the refresh is skipped until an adapter
     * exists.
     */
    private VProbe.OnDownloadCallback callback = new VProbe.OnDownloadCallback()
    {
        public void onDownloadDone()
        {
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            });
        }
    };

    //[ -- L i f e    C y c l e -- ]
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vlistview);
        ctx = this;
        getActionBar().setIcon(R.drawable.btn_menu);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
            toggle();
        return true;
    }

    /**
     * Back sends the whole task to the background instead of finishing this screen.
     */
    public void onBackPressed()
    {
        moveTaskToBack(true);
    }

    //[ ==     O n     R e s u m e ==  ]

    @Override
    protected void onResume()
    {
        // If the superclass resume throws IllegalArgumentException, nothing below runs. No
        // listener is registered and no matches are requested.
        try
        {
            super.onResume();
        }
        catch (IllegalArgumentException e)
        {
            return ;
        }
        // These two registrations are undone in onPause, so notifications arrive only while the
        // screen is in the foreground.
        NotificationDispatcher.getNotificationDispatcher().registerBannerListener(this);
        NotificationDispatcher.getNotificationDispatcher().registerMatchStatusListener(this);
        ConnectionListenerFactory.getListener().getMatches(this);
        inflater = (LayoutInflater) getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onStop()
    {
        clearActiveOption();
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        NotificationDispatcher.getNotificationDispatcher().unregisterMatchStatusListener(this);
        NotificationDispatcher.getNotificationDispatcher().unregisterBannerListener(this);
    }

    //[ -- L i s t     V i e w -- ]

    private ListView getList()
    {
        return (ListView) findViewById(android.R.id.list);
    }

    //[ -- C a l l b a c k -- ]

    public void onMatches(IMatch[] entries)
    {
        // The download is started before the adapter exists. The callback's null check covers a
        // download that finishes first.
        ConnectionListenerFactory.getListener().getImages(ctx, entries, callback);
        final ListView view = getList();
        if (view != null)
        {
            // The copy is captured by both the adapter and the click listener, so a tapped index
            // always points into the list that is shown.
            final ArrayList<IMatch> arrayMatches = new ArrayList<IMatch>();
            for (int i = 0; i < entries.length; i++)
                arrayMatches.add(entries[i]);

            // The view changes are posted with runOnUiThread, so they run on the UI thread
            // whichever thread delivers the result.
            runOnUiThread(new Runnable()
            {
                public void run()
                {
                    LinearLayout layout = (LinearLayout) findViewById(R.id.vcontactsfacebook_content);
                    if (layout != null)
                    {
                        layout.setVisibility(View.INVISIBLE);
                        adapter = new VMatchListCustomAdapter(VMatchList.this, R.layout.matchinfo, arrayMatches, inflater, true);
                        view.setAdapter(adapter);
                        view.setVisibility(View.VISIBLE);
                        view.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            public void onItemClick(AdapterView<?> parent, View itemView, int index, long id)
                            {
                                Intent intent = new Intent(VIEW_MATCH);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                // BundleMap.put returns a key that travels in the intent. The
                                // match view looks the object up again by that key, as VRanking
                                // does with BundleMap.get.
                                intent.putExtra(BundleMap.BUNDLE_KEY, BundleMap.put( arrayMatches.get(index) ));
                                startActivity(intent);
                            }
                        });
                    }
                }
            });

        }
    }

    public boolean onMatchStatus(IMatch match)
    {
        // Returns false once a refresh has been posted. It returns true when the list or its
        // adapter does not exist yet.
        ListView view = getList();
        if (view != null)
        {
            final VMatchListCustomAdapter adapter = (VMatchListCustomAdapter) view.getAdapter();
            if (adapter != null)
            {
                runOnUiThread(new Runnable(){
                    public void run()
                    {
                        adapter.notifyDataSetChanged();
                    }
                });
                return false;
            }
        }
        return true;
    }

}
