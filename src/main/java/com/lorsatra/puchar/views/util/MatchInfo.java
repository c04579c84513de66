/*
 * Custom layout that shows one match: home and away names, middle and status text, and two flag
 * pictures decoded at a size set by the mode. The attribute-only constructor inflates the full
 * layout, and the listMode constructor inflates a compact one. setContent stores the match and
 * calls refresh, which fills the views and, for a paused match, joins the shared MatchInfoCounter.
 * That counter's timer calls updateDescription on the UI thread each second. The view leaves the
 * counter on detach, on setContent when a match was already set, or when setListMode turns list
 * mode off.
 */
package com.lorsatra.puchar.views.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.views.R;

import java.text.SimpleDateFormat;

public class MatchInfo extends RelativeLayout {
	private static final MatchInfoCounter infoRefresher = MatchInfoCounter.getInstance();
	
	/**
	 * Pixel edges shared by all instances; each stays 0 until the first constructor of its kind
	 * computes it.
	 */
	private static int listImageEdge = 0;
	private static int fightImageEdge = 0;
	
	 	
	public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private IMatch match = null;
	private boolean listMode = false;
	
	private Context ctx;
	
	public MatchInfo(Context context, AttributeSet attrs ) {
		super(context, attrs);
		ctx = context;
		
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.matchinfo, this);
		
		// With listImageEdge still 0 and a screenHeight of 1000, 635 is passed to
		// convertDpToPixel; once a list-mode view has set listImageEdge, twice that value is
		// subtracted first.
		if(fightImageEdge == 0){
			fightImageEdge = VAbstractView.convertDpToPixel(
					(int) (VAbstractView.screenHeight * 0.635 - listImageEdge*2)
				);
		}
	}
	
	public MatchInfo(Context context, AttributeSet attrs, boolean listMode) {
		super(context, attrs);
		ctx = context;
		
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.matchinfo_nd, this);
		this.listMode = listMode;
		
		if(listImageEdge == 0){
			listImageEdge = VAbstractView.convertDpToPixel(65);
		}
	}
	
	public void setContent(IMatch match){
		// Leaves the counter before switching, so a view that was ticking for the old match stops
		// unless refresh finds the new one paused.
		if(this.match != null){
			infoRefresher.remove(this);
		}
		this.match = match;
		refresh();
	}
	
	
	public void refresh(){
		if(match != null){
			TextView home = (TextView)findViewById(R.id.matchinfo_home);
			TextView away = (TextView)findViewById(R.id.matchinfo_away);
			TextView middle = (TextView)findViewById(R.id.matchinfo_middle);
			TextView status = (TextView)findViewById(R.id.matchinfo_description);
			
			ImageView homePic = (ImageView)findViewById(R.id.matchinfo_home_flag);
			ImageView awayPic = (ImageView)findViewById(R.id.matchinfo_away_flag);
			
			// Null or empty status and middle text leave the current text in place, while missing
			// names and pictures hide their views and present ones show them again.
			if(match.getMatchStatus() != null && !match.getMatchStatus().equals("")){
				status.setText(match.getMatchStatus());
			}
			if(match.getLeftText() != null && !match.getLeftText().equals("")){
				home.setText(match.getLeftText());
				home.setVisibility(View.VISIBLE);
			}else{
				home.setVisibility(View.GONE);
			}
			if(match.getRightText() != null && !match.getRightText().equals("")){
				away.setText(match.getRightText());
				away.setVisibility(View.VISIBLE);
			}else{
				away.setVisibility(View.GONE);
			}
			if(match.getMiddleText() != null && !match.getMiddleText().equals("")){
				middle.setText(match.getMiddleText());
			}
			
			// The literal text "null" counts as no picture, just like null or empty.
			if(match.getLeftPicture() != null && !match.getLeftPicture().equals("") && !match.getLeftPicture().equals("null")){
				homePic.setVisibility(View.VISIBLE);
				if(listMode){
					final Bitmap bmp = ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(
								match.getLeftPicture(), 
								listImageEdge, 
								listImageEdge
							);
										
					homePic.setImageBitmap(bmp);
				}else{
					// Outside list mode the visibility test uses the small-picture path, while the
					// bitmap is decoded from the big-picture path at the larger edge.
					final Bitmap bmp = ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(
							match.getLeftBigPicture(), 
							fightImageEdge, 
							fightImageEdge
						);
	
				homePic.setImageBitmap(bmp);
				}
			}else{
				homePic.setVisibility(View.GONE);
			}
			
			if(match.getRightPicture() != null && !match.getRightPicture().equals("") && !match.getRightPicture().equals("null")){
				awayPic.setVisibility(View.VISIBLE);
				if(listMode){
					final Bitmap bmp = ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(
								match.getRightPicture(), 
								listImageEdge, 
								listImageEdge
							);
					awayPic.setImageBitmap(bmp);
				}else{
					final Bitmap bmp = ImageCacheManager.getCacheManager().decodeSampledBitmapFromPath(
							match.getRightBigPicture(), 
							fightImageEdge, 
							fightImageEdge
						);
	
					awayPic.setImageBitmap(bmp);
				}
			}else{
				awayPic.setVisibility(View.GONE);
			}
			
			// Only paused matches need the ticking countdown; the counter keeps views in a set, so
			// adding a view again changes nothing.
			if(match.getMatchView() == IMatch.EMatchStatus.PAUSED){
				infoRefresher.add(this);
			}
			}
		}
	
	public void updateDescription(){
		TextView status = (TextView)findViewById(R.id.matchinfo_description);
		String newText;
		if(match != null){
			switch (match.getMatchView()) {
			case GAME:
				newText = match.getMatchStatus();
				break;
			case PAUSED:
				if(match.isShowCountdown()){
					if(listMode){
						newText = match.getMatchStatus();
					}else{
						// The difference is in milliseconds and is turned into seconds after the
						// clamp; 3,725,000 ms gives 3725 s, shown as 01:02:05, and a start time
						// already past shows 00:00:00.
						long seconds = match.getSecondsToStartGame() - System.currentTimeMillis();	
						if(seconds < 0){
							seconds = 0;
						}else{
							seconds = seconds / 1000;
						}
						newText = match.getMatchStatus() + " " + String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
					}
				}else{
					newText = match.getMatchStatus();
				}
				break;
			default:
				// Any view state other than GAME or PAUSED shows this fixed text.
				newText = "nieznany stan";
				break;
			}
			status.setText(newText);
		}	
	}
	
	/**
	 * Turning list mode on registers a paused match for ticks; turning it off removes the view
	 * from the counter whenever a match is set.
	 */
	public void setListMode(boolean listMode) {
		this.listMode = listMode;
		if(match != null && listMode){
			if(match.getMatchView() == IMatch.EMatchStatus.PAUSED){
				infoRefresher.add(this);
			}
		}else if(match != null){
			infoRefresher.remove(this);
		}
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(match != null){
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the last view cancels the counter's timer, so detached views get no more ticks.
		infoRefresher.remove(this);
	}
}
