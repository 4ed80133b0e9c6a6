package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;

import java.util.Collections;
import java.util.List;

import ads.cache.interstitial.AdUnit;

/** Stand-in for the mediation SDK's outcome of a waterfall: its results, winner and times; the winner is what a show falls back to. */
public class WaterfallAuditResult {
    public final Placement placement;
    public final AdUnit adUnit;
    public final MediationRequest mediationRequest;
    public final NetworkResult winner;
    public final long startTimestamp;
    public final long endTimestamp;
    public final List<NetworkResult> networkResults;
    public NetworkResult fallbackResult;

    public WaterfallAuditResult(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, NetworkResult winner,
                                long startTimestamp, long endTimestamp, List<NetworkResult> networkResults) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationRequest = mediationRequest;
        this.winner = winner;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.networkResults = networkResults;
        this.fallbackResult = winner;
    }

    public WaterfallAuditResult(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, long startTimestamp,
                                long endTimestamp) {
        this(placement, adUnit, mediationRequest, null, startTimestamp, endTimestamp, Collections.emptyList());
    }

    public NetworkResult getWinner() {
        return winner;
    }
}
