/*
 * Merges the nine notification handler interfaces into one listener and adds two void callbacks,
 * for plain messages and for duel invitations.
 */
package com.lorsatra.puchar.shared;

import com.lorsatra.puchar.messages.MMessageNotificationBody;

public interface INotificationListener extends INotificationBlog, INotificationMenu, INotificationBetStatus, INotificationBetSummary, INotificationDuelStatus, INotificationMatchStatus, INotificationPoints, INotificationBanner, INotificationAvatar {
    void onMessage(MMessageNotificationBody m);
    void onDuelInvite(IDuel duel);
}
