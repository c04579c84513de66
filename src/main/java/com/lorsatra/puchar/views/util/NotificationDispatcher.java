/*
 * Single shared receiver of notifications that passes each kind on to its own list of registered
 * listeners. Each dispatch method walks its list from the most recently registered listener back
 * to the first. It stops at the first listener that returns false and returns false itself. An
 * empty list, or a pass where every listener returns true, yields true. Registering or removing
 * touches only the list for that kind, so listeners of one kind never see events of another.
 */
package com.lorsatra.puchar.views.util;

import com.lorsatra.puchar.messages.MBannerNotificationBody;
import com.lorsatra.puchar.messages.MMessageNotificationBody;
import com.lorsatra.puchar.models.SideMenuItem;
import com.lorsatra.puchar.shared.IBetEntry;
import com.lorsatra.puchar.shared.IBetSummary;
import com.lorsatra.puchar.shared.IDuel;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.INotificationAvatar;
import com.lorsatra.puchar.shared.INotificationBanner;
import com.lorsatra.puchar.shared.INotificationBetStatus;
import com.lorsatra.puchar.shared.INotificationBetSummary;
import com.lorsatra.puchar.shared.INotificationBlog;
import com.lorsatra.puchar.shared.INotificationDuelStatus;
import com.lorsatra.puchar.shared.INotificationListener;
import com.lorsatra.puchar.shared.INotificationMatchStatus;
import com.lorsatra.puchar.shared.INotificationMenu;
import com.lorsatra.puchar.shared.INotificationPoints;

import java.util.ArrayList;

public class NotificationDispatcher implements INotificationListener{

	
	/**
	 * Created when the class loads and handed out by getNotificationDispatcher.
	 */
	private static final NotificationDispatcher self = new NotificationDispatcher();
	
	
	/**
	 * One list per notification kind; reverse registration order decides call order.
	 */
	private final ArrayList<INotificationDuelStatus> duelStatuses = new ArrayList<INotificationDuelStatus>();
	private final ArrayList<INotificationMatchStatus> matchStatuses = new ArrayList<INotificationMatchStatus>();
	private final ArrayList<INotificationBetStatus> betStatuses = new ArrayList<INotificationBetStatus>();
	private final ArrayList<INotificationBetSummary> betSummaries = new ArrayList<INotificationBetSummary>();
	private final ArrayList<INotificationPoints> points = new ArrayList<INotificationPoints>();
	private final ArrayList<INotificationBanner> banners = new ArrayList<INotificationBanner>();
	private final ArrayList<INotificationMenu> menus = new ArrayList<INotificationMenu>();
	private final ArrayList<INotificationBlog> blogs = new ArrayList<INotificationBlog>();
	private final ArrayList<INotificationAvatar> avatars = new ArrayList<INotificationAvatar>();
	
	@Override
	public void onDuelInvite(IDuel duel) {

	}
	
	/**
	 * The lists accept duplicates, so a listener registered twice is called twice per event and
	 * needs two unregister calls; each remove drops only the first equal entry.
	 */
	public void registerAvatarListener(INotificationAvatar listener){
		avatars.add(listener);
	}
	public void unregisterAvatarListener(INotificationAvatar listener){
		avatars.remove(listener);
	}
	
	public void registerPointsListener(INotificationPoints listener){
		points.add(listener);
	}
	
	public void unregisterPointsListener(INotificationPoints listener){
		points.remove(listener);
	}
	
	
	public void registerBannerListener(INotificationBanner listener){
		banners.add(listener);
	}

	public void unregisterBannerListener(INotificationBanner listener){
		banners.remove(listener);
	}
	
	
	
	public void registerDuelStatusListener(INotificationDuelStatus listener){
		duelStatuses.add(listener);
	}
	
	public void unregisterDuelStatusListener(INotificationDuelStatus listener){
		duelStatuses.remove(listener);
	}
	
	
	public void registerMatchStatusListener(INotificationMatchStatus listener){
		matchStatuses.add(listener);
	}
	
	public void unregisterMatchStatusListener(INotificationMatchStatus listener){
		matchStatuses.remove(listener);
	}
	
	public void registerBetStatusListener(INotificationBetStatus listener){
		betStatuses.add(listener);
	}
	
	public void unregisterBetStatusListener(INotificationBetStatus listener){
		betStatuses.remove(listener);
	}
	
	
	public void registerBlogListener(INotificationBlog listener){
		blogs.add(listener);
	}
	
	public void unregisterBlogListener(INotificationBlog listener){
		blogs.remove(listener);
	}
	
	public void registerBetSummaryListener(INotificationBetSummary listener){
		betSummaries.add(listener);
	}

	public void unregisterBetSummaryListener(INotificationBetSummary listener){
		betSummaries.remove(listener);
	}
	
	public void registerMenuListener(INotificationMenu listener){
		menus.add(listener);
	}
	public void unregisterMenuListener(INotificationMenu listener){
		menus.remove(listener);
	}
	
	public static NotificationDispatcher getNotificationDispatcher(){
		return self; 
	}

	@Override
	public boolean onPoints(int points) {
		int pos = this.points.size();
		
		// pos-- > 0 tests the old value and then decrements, so with three listeners the indexes
		// visited are 2, 1 and 0. Because the walk goes downward, a listener that unregisters
		// itself during its call only shifts entries above pos, which were already visited.
		while(pos-->0){
			INotificationPoints listener = this.points.get(pos);
			// Once a listener returns false, the earlier-registered listeners are not called for
			// this value.
			if(!listener.onPoints(points)){
				return false;
			}
		}
		
		return true;
	}

	@Override
	public boolean onBetStatus(IBetEntry betEntry) {
		// Bet status updates take the same newest-first, stop-on-false walk over betStatuses.
		int pos = this.betStatuses.size();
		
		while(pos-->0){
			INotificationBetStatus listener = this.betStatuses.get(pos);
			if(!listener.onBetStatus(betEntry)){
				return false;
			}
		}
		
		return true;
	}

	@Override
	public boolean onBetSummary(IBetSummary summary) {
		// A summary rejected by the newest listener reaches no other summary listener.
		int pos = this.betSummaries.size();
		
		while(pos-->0){
			INotificationBetSummary listener = this.betSummaries.get(pos);
			if(!listener.onBetSummary(summary)){
				return false;
			}
		}
		
		return true;
	}

	@Override
	public boolean onDuelStatus(IDuel duel) {
		int pos = this.duelStatuses.size();
		
		while(pos-->0){
			INotificationDuelStatus listener = this.duelStatuses.get(pos);
			if(!listener.onDuelStatus(duel)){
				return false;
			}
		}
		
		return true;
	}

	@Override
	public boolean onMatchStatus(IMatch matchStatus) {
		// With listeners A and then B registered, B sees the match first; if B returns false, A
		// never sees it and the caller gets false.
		int pos = matchStatuses.size();
		
		while(pos-->0){
			INotificationMatchStatus listener = matchStatuses.get(pos);
			if(!listener.onMatchStatus(matchStatus)){
				return false;
			}
		}
		
		return true;
	}

	@Override
	public boolean onBanner(MBannerNotificationBody banner) {
		// A banner listener added during the call is not reached in this pass, since it lands
		// above the starting index read before the loop.
		int pos = this.banners.size();
		
		while(pos-->0){
			INotificationBanner listener = this.banners.get(pos);
			if(!listener.onBanner(banner)){
				return false;
			}
		}
		
		return true;
	}

	@Override
	public boolean onMenu(ArrayList<SideMenuItem> options) {
		// Every listener gets the same options list object, so changes one makes to it are seen by
		// those called after it.
		int pos = this.menus.size();
		
		while(pos-->0){
			INotificationMenu listener = this.menus.get(pos);
			if(!listener.onMenu(options)){
				return false;
			}
		}
		
		return true;
	}

	@Override
	public boolean onBlog(String newBlogUrl) {
		// With no blog listeners this returns true without any call.
		int pos = this.blogs.size();
		
		while(pos-->0){
			INotificationBlog listener = this.blogs.get(pos);
			if(!listener.onBlog(newBlogUrl)){
				return false;
			}
		}
		
		return true;
	}

	@Override
	public void onMessage(MMessageNotificationBody message) {
	}

	@Override
	public boolean onAvatar(String newAvatar) {
		// Avatar changes follow the same order and early stop as every other kind here.
		int pos = this.avatars.size();
		
		while(pos-->0){
			INotificationAvatar listener = this.avatars.get(pos);
			if(!listener.onAvatar(newAvatar)){
				return false;
			}
		}
		
		return true;
	}
}
