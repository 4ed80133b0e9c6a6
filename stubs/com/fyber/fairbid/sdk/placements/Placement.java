package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.internal.Constants;

import java.util.Collections;
import java.util.List;

import ads.cache.interstitial.AdUnit;
import mediation.CappingRule;
import mediation.ImpressionsStore;

/** Stand-in for the mediation SDK's placement: its ad units, capping and fallback switches. */
public class Placement {
    public static final Placement DUMMY_PLACEMENT = new Placement(-1, "", Constants.AdType.UNKNOWN,
            Collections.emptyList(), Collections.emptyList(), false, false);

    private final int id;
    private final String name;
    private final Constants.AdType adType;
    private final List<AdUnit> adUnits;
    private final List<CappingRule> cappingRules;
    private final boolean exchangeFallback;
    private final boolean mediationFallback;

    public Placement(int id, String name, Constants.AdType adType, List<AdUnit> adUnits, List<CappingRule> cappingRules,
                     boolean exchangeFallback, boolean mediationFallback) {
        this.id = id;
        this.name = name;
        this.adType = adType;
        this.adUnits = adUnits;
        this.cappingRules = cappingRules;
        this.exchangeFallback = exchangeFallback;
        this.mediationFallback = mediationFallback;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public AdUnit getDefaultAdUnit() {
        return adUnits.isEmpty() ? AdUnit.DUMMY_AD_UNIT : adUnits.get(0);
    }

    public boolean isCapped(ImpressionsStore impressionsStore) {
        for (CappingRule rule : cappingRules) {
            if (rule.isCapped(id, impressionsStore)) {
                return true;
            }
        }
        return false;
    }

    public boolean canFallbackToExchange() {
        return exchangeFallback;
    }

    public boolean canFallbackToMediation() {
        return mediationFallback;
    }
}
