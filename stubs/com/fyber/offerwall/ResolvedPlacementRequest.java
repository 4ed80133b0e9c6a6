package com.fyber.offerwall;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import ads.cache.interstitial.AdUnit;
import core.AuctionResult;

/** Stand-in for the mediation SDK's finished placement request. */
public class ResolvedPlacementRequest implements PlacementRequestResult {
    private final Placement placement;
    private final AdUnit adUnit;
    private final MediationRequest mediationRequest;
    private final long startedAt;
    private final long endTime;
    private final WaterfallAuditResult waterfallResult;
    private final AuctionResult auctionResult;
    private final ExchangeFallback exchangeFallback;
    private final NetworkResult networkResult;
    private final FallbackSource fallbackSource;
    private final FallbackSource pendingFallbackSource;

    public ResolvedPlacementRequest(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, long startedAt, long endTime,
                                    WaterfallAuditResult waterfallResult, AuctionResult auctionResult, ExchangeFallback exchangeFallback,
                                    NetworkResult networkResult, FallbackSource fallbackSource, FallbackSource.Exchange pendingFallbackSource) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationRequest = mediationRequest;
        this.startedAt = startedAt;
        this.endTime = endTime;
        this.waterfallResult = waterfallResult;
        this.auctionResult = auctionResult;
        this.exchangeFallback = exchangeFallback;
        this.networkResult = networkResult;
        this.fallbackSource = fallbackSource;
        this.pendingFallbackSource = pendingFallbackSource;
    }

    /** The same with no pending source; {@code defaults} marks the arguments left at their defaults. */
    public ResolvedPlacementRequest(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, long startedAt, long endTime,
                                    WaterfallAuditResult waterfallResult, AuctionResult auctionResult, ExchangeFallback exchangeFallback,
                                    NetworkResult networkResult, FallbackSource fallbackSource, int defaults) {
        this(placement, adUnit, mediationRequest, startedAt, endTime, waterfallResult, auctionResult, exchangeFallback,
                networkResult, fallbackSource, null);
    }

    @Override
    public boolean hasFill() {
        return networkResult != null && networkResult.getFetchResult().isSuccess();
    }

    /** A fill is reused for the ad unit's fill_cooldown_time seconds (120 by default) after the request ended. */
    @Override
    public boolean isWithinCooldown(long now) {
        int cooldownSeconds = ((Number) adUnit.config.get$fairbid_sdk_release("fill_cooldown_time", 120)).intValue();
        return now - endTime < cooldownSeconds * 1000L;
    }

    @Override
    public long getStartedAt() {
        return startedAt;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public Constants.AdType getAdType() {
        return placement.getAdType();
    }

    @Override
    public int getPlacementId() {
        return placement.getId();
    }

    @Override
    public int getAdUnitId() {
        return adUnit.id;
    }

    @Override
    public Placement getPlacement() {
        return placement;
    }

    @Override
    public AdUnit getAdUnit() {
        return adUnit;
    }

    @Override
    public MediationRequest getMediationRequest() {
        return mediationRequest;
    }

    @Override
    public NetworkResult getNetworkResult() {
        return networkResult;
    }

    @Override
    public FallbackSource getFallbackSource() {
        return fallbackSource;
    }

    @Override
    public FallbackSource getPendingFallbackSource() {
        return pendingFallbackSource;
    }

    @Override
    public WaterfallAuditResult getWaterfallResult() {
        return waterfallResult;
    }

    @Override
    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    @Override
    public ExchangeFallback getExchangeFallback() {
        return exchangeFallback;
    }

    /** The exchange's answer when the auction won, else none. */
    @Override
    public AnalyticsManager getAnalyticsManager() {
        return auctionResult != null ? auctionResult.getAnalyticsManager() : null;
    }
}
