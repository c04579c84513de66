/*
 * Binds an array of ProbeModel items to a list, one probe_item row per item showing its name and,
 * when it has a URL, an image. Rows are recycled through convertView, and each row's tag holds a
 * ViewHolder so view lookups happen once per row rather than on every bind. Images are decoded
 * through ImageCacheManager at screen width and a 195 dp height.
 */
package com.lorsatra.puchar.views.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.puchar.models.ProbeModel;
import com.lorsatra.puchar.views.R;

public class ProbeListAdapter extends ArrayAdapter<ProbeModel> {
	private Context appCtx;
	private ProbeModel[] items;
	
	public ProbeListAdapter(Context cntxt, int resource, ProbeModel[] entrys, LayoutInflater inflater) {
		super(cntxt, resource, entrys);
		appCtx = cntxt;
		// The same array handed to ArrayAdapter is kept here and indexed directly by position in
		// getView.
		items = entrys;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater)appCtx.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		ViewHolder holder = null;
	    
        // A new row is inflated and tagged only when there is no recycled row to reuse; a recycled
        // row already carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.probe_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
       
        String title = items[position].getName();
        holder.getTitle().setText(title);
        
        String path = items[position].getUrl();
        // A null or empty URL hides the image with GONE so the row collapses to the title; a
        // recycled row that hid it earlier is set VISIBLE again in the other branch.
        if(path == null || path.equals("")) {
        	holder.getImage().setVisibility(View.GONE);
        } else {
        	holder.getImage().setVisibility(View.VISIBLE);
        	holder.getImage().setImageBitmap(ImageCacheManager.getCacheManager().
		    		decodeSampledBitmapFromPath(items[position].getUrl(), VAbstractView.screenWidth, VAbstractView.convertDpToPixel(195)));
        }

	    return convertView;
	}
	
	/**
	 * Caches a row's title and image views lazily, looking each one up by id only the first time
	 * it is requested.
	 */
	private class ViewHolder {
	    private View view;
	    private ImageView image = null;
	    private TextView mainText = null;
	 
	    public ViewHolder(View view) {
	        this.view = view;
	    }
	 
	    public TextView getTitle() {
	        if (mainText == null) {
	            mainText = (TextView) view.findViewById(R.id.poll_item_title);
	        }
	        return mainText;
	    }
	    
	    public ImageView getImage() {
	        if (image == null) {
	            image = (ImageView) view.findViewById(R.id.poll_answer_image);
	        }
	        return image;
	    }
	}
}
