/*
 * Shows an array of blog entries as list rows, filling each row's title from the entry at its
 * position. getView reuses a recycled row when the list offers one. A holder kept in the row's tag
 * means the title view is looked up once per row, not on every bind.
 */
package com.lorsatra.puchar.views.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsatra.puchar.models.BlogModel;
import com.lorsatra.puchar.views.R;

public class BlogListAdapter extends ArrayAdapter<BlogModel> {

	private Context appCtx;
	private BlogModel[] items;
	
	
	/**
	 * Finds the row's child views on first request, then returns the cached reference; it stays
	 * tied to the one row view it was built with.
	 */
	private class ViewHolder {
		
		private TextView mainText = null;
		private TextView secText = null;
		private View view;
		
		public ViewHolder(View view) {
			super();
			this.view = view;
		}
		
		public TextView getTitle() {
			if(mainText == null) { mainText = (TextView) view.findViewById(R.id.blog_item_title); };
			return mainText;
		}
		
		public TextView getURL(){
			if(secText == null) { secText = (TextView) view.findViewById(R.id.blog_item_url); };
			return secText;
		}
		
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final LayoutInflater inflater = (LayoutInflater) appCtx.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		
		if(convertView == null){
			// A row is inflated only when there is nothing to recycle, and the holder is attached
			// at once so the tag read below is never null for rows made here.
			convertView = inflater.inflate(R.layout.blog_item, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		
		// Position indexes the same array handed to the superclass, so it stays within the count
		// the list reported.
		String title = items[position].getTitle();
		
		holder.getTitle().setText(title);
		
		return convertView;
	}
	
	
	
	public BlogListAdapter(Context context, int resource, BlogModel[] entrys, LayoutInflater inflater) {
		super(context, resource, entrys);
		
		this.appCtx = context;
		this.items = entrys;
	}

	
	
	
	
	
}
