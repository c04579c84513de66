/*
 * Handles a banner notification given its parsed message body, returning a flag.
 */
package com.lorsatra.puchar.shared;

import com.lorsatra.puchar.messages.MBannerNotificationBody;

public interface INotificationBanner {
    boolean onBanner(MBannerNotificationBody b);
}
