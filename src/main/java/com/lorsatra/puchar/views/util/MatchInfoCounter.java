package com.lorsatra.puchar.views.util;

import android.app.Activity;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A single task that ticks once per second and posts updateDescription for every registered view
 * to that view's UI thread.
 */
public class MatchInfoCounter extends TimerTask {
	private static final MatchInfoCounter instance = new MatchInfoCounter();
	private static HashSet<MatchInfo> matches = new HashSet<MatchInfo>();
	private Timer timer = null;
	
	private MatchInfoCounter(){
		
	}
	
	public static MatchInfoCounter getInstance(){
		return instance;
	}
	
	public void add(MatchInfo info){
		synchronized (matches) {
			matches.add(info);
			// The timer is created on the first add and runs this task's body at a fixed one-second
			// rate, starting immediately; a cancelled task can't be scheduled again, so each timer
			// gets its own.
			if(timer == null){
				timer = new Timer("MatchInfoRefresher");
				timer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						MatchInfoCounter.this.run();
					}
				}, 0, 1000);
			}
		}
	}
	public void remove(MatchInfo info){
		synchronized (matches) {
			matches.remove(info);
			if(matches.size() == 0 && timer != null){
				synchronized(timer){
					timer.cancel();
					timer = null;
				}
			}
		}
	}
	
	@Override
	public void run() {

		synchronized (matches) {
			// A tick already started when the last view was removed finds no timer.
			if(timer == null)
				return;
			synchronized (timer) {
				for(final MatchInfo info : matches) {
					// Each registered view's context must be an Activity, or this cast fails.
					Activity ctx = (Activity)info.getContext();
					ctx.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							info.updateDescription();
						}
					});
				}
			}
		}
	}
}
