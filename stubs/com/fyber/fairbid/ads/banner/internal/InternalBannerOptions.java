package com.fyber.fairbid.ads.banner.internal;

import com.fyber.fairbid.ads.banner.BannerSize;

/** Stand-in for the mediation SDK's internal banner options. */
public class InternalBannerOptions {
    private final BannerSize bannerSize;
    private final String refreshMode;

    public InternalBannerOptions(BannerSize bannerSize, String refreshMode) {
        this.bannerSize = bannerSize;
        this.refreshMode = refreshMode;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }

    public String getRefreshMode() {
        return refreshMode;
    }
}
