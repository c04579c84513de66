/*
 * Holds one banner in a process-wide singleton so that any code can set it and read it back later;
 * the banner is null until set.
 */
package com.lorsatra.puchar.utilities;

import com.lorsatra.puchar.shared.IBanner;

public class BannerPlaceholder {
    private static final BannerPlaceholder self = new BannerPlaceholder();

    private IBanner banner;

    public static BannerPlaceholder getInstance() {
        return self;
    }

    public void setBanner(IBanner b) {
        banner = b;
    }

    public IBanner getBanner() {
        return banner;
    }
}
