/*
 * Fetches pending notifications with an uncached GET and routes each entry by the type of its
 * body. Most types are passed straight to the INotificationListener. Bet, duel and match entries
 * first update the shared object kept in their collection, and a refresh-rate entry changes how
 * often KSWConnListener polls. A reply with any status other than 200 is ignored.
 */
package com.lorsatra.puchar.comm;

import com.lorsatra.puchar.messages.MAvatarNotificationBody;
import com.lorsatra.puchar.messages.MBannerNotificationBody;
import com.lorsatra.puchar.messages.MBetStatusNotificationBody;
import com.lorsatra.puchar.messages.MBetSummaryNotificationBody;
import com.lorsatra.puchar.messages.MBlogNotificationBody;
import com.lorsatra.puchar.messages.MDuelInviteNotificationBody;
import com.lorsatra.puchar.messages.MDuelStatusNotificationBody;
import com.lorsatra.puchar.messages.MMatchStatusNotificationBody;
import com.lorsatra.puchar.messages.MMenuNotificationBody;
import com.lorsatra.puchar.messages.MMessageNotificationBody;
import com.lorsatra.puchar.messages.MNotificationEntry;
import com.lorsatra.puchar.messages.MNotifications;
import com.lorsatra.puchar.messages.MPointsNotificationBody;
import com.lorsatra.puchar.messages.MRefreshRateNotificationBody;
import com.lorsatra.puchar.models.BetEntry;
import com.lorsatra.puchar.models.Duel;
import com.lorsatra.puchar.models.Match;
import com.lorsatra.puchar.shared.IDuel;
import com.lorsatra.puchar.shared.INotificationBody;
import com.lorsatra.puchar.shared.INotificationListener;
import com.lorsatra.puchar.utilities.BetEntryCollection;
import com.lorsatra.puchar.utilities.ConnectionListenerFactory;
import com.lorsatra.puchar.utilities.ContactCollection;
import com.lorsatra.puchar.utilities.ContactFactory;
import com.lorsatra.puchar.utilities.DuelCollection;
import com.lorsatra.puchar.utilities.EuroConnDictionaries;
import com.lorsatra.puchar.utilities.MatchCollection;

public class NotificationsRequest implements IRequestPending {

	private INotificationListener notificationListener;

	/**
	 * Taken from the factory when the request is built and cast to KSWConnListener; the factory
	 * must return that class by then, or construction throws ClassCastException.
	 */
	private KSWConnListener connListener = (KSWConnListener) ConnectionListenerFactory
			.getListener();

	public NotificationsRequest(INotificationListener notificationListener) {
		this.notificationListener = notificationListener;

	}

	@Override
	public String getRequest() {
		return "notifications";
	}

	@Override
	public String getMethod() {
		return GET_METHOD;
	}

	@Override
	public String getBody() {
		return null;
	}

	@Override
	public void onRequest(String status, String body) {
		if (STATUS_OK.equals(status)) {
			MNotifications notifications = MNotifications
					.parseNotifications(body);
			MNotificationEntry entries[] = notifications
					.getNotifications();
			// Entries are handled in the order of the reply, so a later entry for the same bet,
			// duel or match overwrites what an earlier one set.
			for (int i = 0; i < entries.length; i++) {
				MNotificationEntry each = entries[i];
				INotificationBody notificationBody = each.getBody();
				// Entries with no body, and bodies of none of the listed types, are skipped
				// without notice; the first instanceof that matches decides the handler.
				if (notificationBody != null) {
					if (notificationBody instanceof MBetStatusNotificationBody) {
						onBetStatus((MBetStatusNotificationBody) notificationBody);
					} else if (notificationBody instanceof MBetSummaryNotificationBody) {
						onBetSummary((MBetSummaryNotificationBody) notificationBody);
					} else if (notificationBody instanceof MDuelInviteNotificationBody) {
						onDuelInvite((MDuelInviteNotificationBody) notificationBody);
					} else if (notificationBody instanceof MDuelStatusNotificationBody) {
						onDuelStatus((MDuelStatusNotificationBody) notificationBody);
					} else if (notificationBody instanceof MMatchStatusNotificationBody) {
						onMatchStatus((MMatchStatusNotificationBody) notificationBody);
					} else if (notificationBody instanceof MMessageNotificationBody) {
						onMessage((MMessageNotificationBody) notificationBody);
					} else if (notificationBody instanceof MRefreshRateNotificationBody) {
						onRefreshRate((MRefreshRateNotificationBody) notificationBody);
					} else if (notificationBody instanceof MPointsNotificationBody) {
						onPoints((MPointsNotificationBody) notificationBody);
					} else if (notificationBody instanceof MAvatarNotificationBody) {
						onAvatar((MAvatarNotificationBody) notificationBody);
					} else if (notificationBody instanceof MMenuNotificationBody) {
						onMenu((MMenuNotificationBody) notificationBody);
					} else if (notificationBody instanceof MBlogNotificationBody) {
						onBlog((MBlogNotificationBody) notificationBody);
					} else if (notificationBody instanceof MBannerNotificationBody) {
						onBanner((MBannerNotificationBody) notificationBody);
					}
				}
			}
		}
	}

	private void onBanner(MBannerNotificationBody bodyObj) {
		notificationListener.onBanner(bodyObj);
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

	private void onBetStatus(MBetStatusNotificationBody body) {
		String betId = body.getId();
		// Only a bet already in the collection is updated and reported; an unknown id is dropped.
		BetEntry betEntry = BetEntryCollection.getBetEntry(betId);
		if (betEntry != null) {
			betEntry.setTitle(body.getTitle());
			betEntry.setMessage(body.getMessage());
			notificationListener.onBetStatus(betEntry);
		}
	}

	private void onBetSummary(MBetSummaryNotificationBody body) {
	}

	private void onDuelInvite(MDuelInviteNotificationBody body) {
		// DuelCollection.getDuel must return a duel for this id, as the result is used at once.
		Duel duel = DuelCollection.getDuel(body.getId());
		duel.setHostName(ContactCollection.getContact(body.getInviting()));
		// For an invite the guest is always the current user, found by the self contact's display
		// name, and the status is set to INVITING.
		duel.setGuestName(ContactCollection.getContact(ContactFactory.getSelf()
				.getDisplay()));
		duel.setStatus(IDuel.EDuelStatus.INVITING);
		notificationListener.onDuelInvite(duel);
	}

	private void onDuelStatus(MDuelStatusNotificationBody body) {
		Duel duel = DuelCollection.getDuel(body.getId());
		duel.setHostName(ContactCollection.getContact(body.getInviting()));
		duel.setGuestName(ContactCollection.getContact(body.getInvited()));
		// The server's status text is mapped to the enum through the shared dictionary; host and
		// guest both come from the body here.
		duel.setStatus(EuroConnDictionaries.eDuelStatusFromString(body
				.getStatus()));
		duel.setRanking(body.getRanking());
		notificationListener.onDuelStatus(duel);
	}

	private void onMatchStatus(MMatchStatusNotificationBody body) {
		// The match must already be in MatchCollection; its view, status, ball, front and
		// countdown fields are overwritten before the listener is called.
		Match match = MatchCollection.getMatch(body.getId());
		match.setView(EuroConnDictionaries.eMatchStatusFromString(body
				.getView()));
		match.setStatus(body.getStatus());
		match.setHasBall(body.getHasBall());
		match.setFront(body.isFront());
		match.setShowCountdown(body.isShowCountdown());
		notificationListener.onMatchStatus(match);
	}

	private void onRefreshRate(MRefreshRateNotificationBody body) {
		// Seconds become milliseconds: 30 gives 30000. changeRefreshRate sleeps one second first,
		// so handling of this reply pauses with it.
		connListener.changeRefreshRate(body.getSec() * 1000);
	}

	private void onAvatar(MAvatarNotificationBody body) {
		// This handler and the ones below pass data straight on and change no local state.
		notificationListener.onAvatar(body.getAvatarUrl());
	}

	private void onPoints(MPointsNotificationBody body) {
		notificationListener.onPoints(body.getPoints());
	}

	private void onMenu(MMenuNotificationBody body) {
		notificationListener.onMenu(body.getOptions());
	}

	private void onBlog(MBlogNotificationBody body) {
		notificationListener.onBlog(body.getBlogUrl());
	}

	private void onMessage(MMessageNotificationBody body) {
		notificationListener.onMessage(body);
	}

}
