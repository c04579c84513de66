/*
 * Shows one page of a ranking, either general or for a match passed in the intent. On resume it
 * looks the match up in BundleMap under the intent's key, which is how VMatchList passes a tapped
 * match. The match's texts and flags fill a hint bar, and empty fields are hidden. It then
 * requests the first page with index -1. onRanking shows each page that arrives. The previous and
 * next menu items work out a new start position from the page shown and request that page.
 */
package com.lorsatra.puchar.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorsatra.puchar.models.Match;
import com.lorsatra.puchar.shared.IRanking;
import com.lorsatra.puchar.shared.IRankingEntry;
import com.lorsatra.puchar.shared.IRankingListener;
import com.lorsatra.puchar.utilities.BundleMap;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.ContactFactory;
import com.lorsatra.puchar.utilities.RankingFactory;
import com.lorsatra.puchar.views.util.VAbstractView;
import com.lorsatra.puchar.views.util.VRankingListCustomAdapter;

public class VRanking extends VAbstractView implements IRankingListener
{
	private LayoutInflater inflater;
	private IRankingEntry entries[];
	private Context ctx;
	private boolean isLast = false;
	/**
	 * The ids of the two paging menu items. onOptionsItemSelected compares item ids against them.
	 */
	private static int BACKBUTTON = 0, NEXTBUTTON = 1;
	private Match match;


	//[ -- L i f e    C y c l e -- ]

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.vrankinglist);		
	}

	@Override
	protected void onResume()
	{
		try
		{
			super.onResume();
		}
		catch (IllegalArgumentException e)
		{
			return ;
		}
		inflater = (LayoutInflater) getSystemService(ctx.LAYOUT_INFLATER_SERVICE);

    	
    	String key = getIntent().getStringExtra(BundleMap.BUNDLE_KEY);
    	// With no key, or nothing stored under it, match keeps its old value, which is null on the
    	// first resume. The hint bar is then hidden and the request covers no match.
    	if (key != null)
    	{
    	    Object tmp = BundleMap.get(key);
    		if (tmp != null)
    		    match = (Match) tmp;
    	}
    	FrameLayout fl = (FrameLayout)findViewById(R.id.hint);
    	if (match != null)
    	{
    		fl.setVisibility(View.VISIBLE);
			TextView leftText = (TextView) findViewById(R.id.matchinfo_home);
			TextView rightText = (TextView) findViewById(R.id.matchinfo_away);
			TextView middleText = (TextView) findViewById(R.id.matchinfo_middle);

			ImageView leftPicture = (ImageView) findViewById(R.id.matchinfo_home_flag);
			ImageView rightPicture = (ImageView) findViewById(R.id.matchinfo_away_flag);
			// Each text or flag that is null or empty is hidden with GONE, so it takes no space in
			// the bar.
			if (match.getLeftText() != null && !match.getLeftText().equals(""))
				leftText.setText(match.getLeftText());
			else leftText.setVisibility(View.GONE);
			if (match.getRightText() != null && !match.getRightText().equals(""))
				rightText.setText(match.getRightText());
			else rightText.setVisibility(View.GONE);
			if (match.getMiddleText() != null && !match.getMiddleText().equals(""))
				middleText.setText(match.getMiddleText());
			else middleText.setVisibility(View.GONE);
			if (match.getLeftPicture() != null && !match.getLeftPicture().equals(""))
				leftPicture.setImageResource(ctx.getResources().getIdentifier(match.getLeftPicture(), "drawable", ctx.getPackageName()));
			else leftPicture.setVisibility(View.GONE);
			if (match.getRightPicture() != null && !match.getRightPicture().equals(""))
				rightPicture.setImageResource(ctx.getResources().getIdentifier(match.getRightPicture(), "drawable", ctx.getPackageName()));
			else rightPicture.setVisibility(View.GONE);
			

		}
		else fl.setVisibility(View.GONE);
		// The first request passes -1 as the index. The paging menu later passes a computed
		// position.
		ConnectionListenerFactory.getListener().getRanking(RankingFactory.getRankingForMatch(match, -1), this);
	}

	//[ -- C a l l b a c k -- ]

	public void onRanking(IRanking ranking)
	{
		// Each result replaces the page. The new adapter is built here and attached on the UI
		// thread.
		entries = ranking.getValues();
		isLast = ranking.isLast();
		final ListView rankList = (ListView) findViewById(android.R.id.list);
		final VRankingListCustomAdapter adapter = new VRankingListCustomAdapter(this, R.layout.vranking_row, entries, inflater);
		runOnUiThread(new Runnable()
        {
            public void run()
            {
        		rankList.setAdapter(adapter);
  				rankList.setVisibility(View.VISIBLE);
            }
        });



	}

	//[ -- M e n u -- ]

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, BACKBUTTON, Menu.NONE, R.string.VRankingPreviousPage);
		menu.add(Menu.NONE, NEXTBUTTON, Menu.NONE, R.string.VRankingNextPage);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Paging needs a page on screen. entries is cleared while a request is pending, so taps
		// made before the next page arrives do nothing.
		if (entries == null || entries.length == 0) return false;
		IRankingEntry first = entries[0];
		IRankingEntry last = entries[entries.length-1];
		if (item.getItemId() == BACKBUTTON)
		{
			// For example, with entries at positions 11 to 20, the previous page starts at 11 - 10
			// = 1.
			int newIndex  = first.getPosition() - entries.length;
			entries = null;
			ConnectionListenerFactory.getListener().getRanking(RankingFactory.getRankingForMatch(match, newIndex), this);
		}
		else if (item.getItemId() == NEXTBUTTON)
		{
			// For a page ending at position 20, the next page starts at 21.
			int newIndex = last.getPosition() + 1;
			entries = null;
			ConnectionListenerFactory.getListener().getRanking(RankingFactory.getRankingForMatch(match, newIndex), this);
		}
		else if (item.getItemId() == 2 && ContactFactory.isAnonymous())
		{
			Intent intent = new Intent(VIEW_LOGIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
		}
		
		// After a paging request has been sent, the result still comes from the superclass
		// handler.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
	}
}
