/*
 * Receives server notification callbacks and passes each one to the shared NotificationDispatcher,
 * adding app-level side effects for some event types. Bet wins, duel status changes, duel invites
 * and messages are also shown through the NotificationManager singleton. Finished or rejected
 * duels are removed from DuelCollection, and points are stored in MyPoints before dispatch. The
 * bet-summary, match, points and banner callbacks return the dispatcher's answer, while the bet,
 * duel, menu, blog and avatar callbacks return false whatever the dispatcher does.
 */
package com.lorsatra.puchar.views.util;

import android.content.Intent;

import com.lorsatra.puchar.messages.MBannerNotificationBody;
import com.lorsatra.puchar.messages.MMessageNotificationBody;
import com.lorsatra.puchar.models.Duel;
import com.lorsatra.puchar.models.MyPoints;
import com.lorsatra.puchar.models.SideMenuItem;
import com.lorsatra.puchar.shared.IBetEntry;
import com.lorsatra.puchar.shared.IBetSummary;
import com.lorsatra.puchar.shared.IDuel;
import com.lorsatra.puchar.shared.IMatch;
import com.lorsatra.puchar.shared.INotificationListener;
import com.lorsatra.puchar.utilities.BundleMap;
import com.lorsatra.puchar.utilities.ContactFactory;
import com.lorsatra.puchar.utilities.DuelCollection;
import com.lorsatra.puchar.utilities.NotificationManager;
import com.lorsatra.puchar.views.VMatch;

import java.util.ArrayList;

public class NotificationListener implements INotificationListener
{
	@Override
	public boolean onBetStatus(IBetEntry entry)
	{
		// The win notice and the timer clearing happen only when the dispatcher reports the entry
		// as handled; a handled entry with a status other than WON still clears its match timer.
		if (NotificationDispatcher.getNotificationDispatcher().onBetStatus(entry))
		{
			if (entry.getBetStatus() == IBetEntry.EBetStatus.WON)
			{
				NotificationManager.getNotificationManager().inform(NotificationManager.ENotificationType.BET_RESULT, entry);
			}
			VMatch.clearTimer(entry.getMatch());
		}
		return false;
	}

	@Override
	public boolean onBetSummary(IBetSummary summary)
	{
		return NotificationDispatcher.getNotificationDispatcher().onBetSummary(summary);
	}

	@Override
	public boolean onDuelStatus(IDuel duel)
	{
		// The cast assumes every IDuel reaching this listener is a Duel model; any other
		// implementation would throw ClassCastException here.
		Duel duelModel = (Duel) duel;
		
		// Remove rejected or duels with final result from list when notified
		if (duelModel.getDuelStatus() == IDuel.EDuelStatus.REJECTED || duelModel.getDuelStatus() == IDuel.EDuelStatus.HOST_WON || duelModel.getDuelStatus() == IDuel.EDuelStatus.GUEST_WON || duelModel.getDuelStatus() == IDuel.EDuelStatus.UNRESOLVED)
		{
			DuelCollection.removeDuel(duel);			
		}
		// The removal above runs before dispatching, so dispatcher handlers already see the
		// collection without the finished or rejected duel.
		boolean needsHandle = NotificationDispatcher.getNotificationDispatcher().onDuelStatus(duel);

		// Skip duels rejected by the current user; open the duel view while it is still waiting
		if(needsHandle && !(duelModel.getDuelStatus() == IDuel.EDuelStatus.REJECTED && duelModel.getGuestName() == ContactFactory.getSelf()))
		{
			// Only a WAITING duel opens the duel view; other statuses that pass the check above
			// just produce the DUEL_STATUS notice.
			if (duel.getDuelStatus() == IDuel.EDuelStatus.WAITING)
			{
				Intent intent = new Intent(VAbstractView.VIEW_DUEL);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra(BundleMap.BUNDLE_KEY, BundleMap.put(duelModel));
				// The view is launched from the activity that NotificationManager reports as
				// current, not from this listener.
				NotificationManager.getNotificationManager().getCurrentActivity().startActivity(intent);
			}
			NotificationManager.getNotificationManager().inform(NotificationManager.ENotificationType.DUEL_STATUS, duelModel);
		}
		return false;
	}

	@Override
	public boolean onMatchStatus(IMatch match)
	{
		return NotificationDispatcher.getNotificationDispatcher().onMatchStatus(match);
	}

	@Override
	public boolean onPoints(int points)
	{
		// The points are stored before dispatch so any handler that reads MyPoints sees the new
		// value.
		MyPoints.setMyPoints(points);
		return NotificationDispatcher.getNotificationDispatcher().onPoints(points);
	}

	@Override
	public boolean onBanner(MBannerNotificationBody banner)
	{
		return NotificationDispatcher.getNotificationDispatcher().onBanner(banner);
	}

	@Override
	public void onDuelInvite(IDuel duel)
	{
		Duel duelModel = (Duel)duel;
		// When inform reports false, the invite is dropped from DuelCollection so it is not kept
		// as an open duel.
		if(!NotificationManager.getNotificationManager().inform(NotificationManager.ENotificationType.DUEL_INVITE, duelModel))
		{
			DuelCollection.removeDuel(duel);
		}
	}

	@Override
	public void onMessage(MMessageNotificationBody message)
	{
		NotificationManager.getNotificationManager().inform(NotificationManager.ENotificationType.MESSAGE, message);
	}

	@Override
	public boolean onMenu(ArrayList<SideMenuItem> options) {
		// The dispatcher's result is ignored here and in onBlog and onAvatar; these three
		// callbacks report false.
		NotificationDispatcher.getNotificationDispatcher().onMenu(options);
		return false;
	}

	@Override
	public boolean onBlog(String  blogUrl) {
		
		NotificationDispatcher.getNotificationDispatcher().onBlog(blogUrl);
		
		return false;
	}

	@Override
	public boolean onAvatar(String avatarUrl) {
		
		NotificationDispatcher.getNotificationDispatcher().onAvatar(avatarUrl);
		
		return false;
	}

}
