package com.fyber.fairbid.internal;

import com.fyber.offerwall.AdTypeConfig;

import java.util.Collections;

import ads.cache.interstitial.SdkConfiguration;

/** Stand-in for the mediation SDK's lookup of an ad type's configuration. */
public final class SdkConfigs {
    public static AdTypeConfig forAdType(Constants.AdType adType, SdkConfiguration configuration) {
        switch (adType) {
            case BANNER:
                return configuration.getBannerConfiguration();
            case INTERSTITIAL:
                return configuration.getInterstitialConfiguration();
            case REWARDED:
                return configuration.getRewardedConfiguration();
            default:
                return new AdTypeConfig(Collections.emptyMap());
        }
    }
}
