/*
 * Array adapter that shows each match in a MatchInfo view, reusing recycled views and recording
 * which view last rendered each match.
 */
package com.lorsatra.puchar.views.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lorsatra.puchar.shared.IMatch;

import java.util.ArrayList;
import java.util.HashMap;

public class VMatchListCustomAdapter extends ArrayAdapter<IMatch> {
	
	private Context context;
	
	/**
	 * Passed to the constructor of each new MatchInfo.
	 */
	private boolean listMode = false;
	
	/**
	 * Entries are only added or overwritten, never removed, so a recycled view can stay listed for
	 * a match it no longer shows.
	 */
	private final HashMap<IMatch, View> matchToView = new HashMap<IMatch, View>();
	
	public VMatchListCustomAdapter(Context context, int textViewResourceId,
			ArrayList<IMatch> objects, LayoutInflater inflater, boolean listMode) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.listMode = listMode;
	}
	
	public void updateMatch(IMatch match) {
		View view = matchToView.get(match);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final IMatch match = getItem(position);
		MatchInfo mi;
		// A view is built only when none is recycled; a recycled one is cast to MatchInfo and
		// refilled with this position's match.
		if(convertView == null) {
			mi = new MatchInfo(context, null, listMode);
			mi.setListMode(true);
			view = mi;
		} else {
			mi = (MatchInfo) convertView;
			view = convertView;
		}
		matchToView.put(match, view);
		mi.setContent(match);
		
		return view;
	}
}
