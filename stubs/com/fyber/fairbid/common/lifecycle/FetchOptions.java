package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.sdk.placements.Placement;

import ads.cache.interstitial.ScreenUtils;

/** Stand-in for the mediation SDK's fetch options: which network instance to fetch, for which ad type. */
public class FetchOptions {
    private final Builder builder;

    public FetchOptions(Builder builder, Object unused) {
        this.builder = builder;
    }

    public Placement getPlacement() {
        return builder.placement;
    }

    public String getNetworkName() {
        return builder.networkName;
    }

    public Constants.AdType getAdType() {
        return builder.adType;
    }

    public String getNetworkInstanceId() {
        return builder.networkInstanceId;
    }

    public InternalBannerOptions getInternalBannerOptions() {
        return builder.internalBannerOptions;
    }

    public static final class Builder {
        public final String networkName;
        public final Constants.AdType adType;
        public final ScreenUtils screenUtils;
        public Placement placement;
        public String networkInstanceId;
        public InternalBannerOptions internalBannerOptions;

        public Builder(String networkName, Constants.AdType adType, ScreenUtils screenUtils) {
            this.networkName = networkName;
            this.adType = adType;
            this.screenUtils = screenUtils;
        }
    }
}
