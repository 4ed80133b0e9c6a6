package com.fyber.offerwall;

import java.util.Map;

import ads.cache.interstitial.ModuleInfo;

/** Stand-in for the mediation SDK's info of the started FairBid module: its app ids. */
public class FairBidModuleInfo implements ModuleInfo {
    private final Map<String, ?> appIds;

    public FairBidModuleInfo(Map<String, ?> appIds) {
        this.appIds = appIds;
    }

    @Override
    public Map<String, ?> getAppIds() {
        return appIds;
    }
}
