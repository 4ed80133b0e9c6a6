package com.fyber.offerwall;

import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import ads.cache.interstitial.AdUnit;

/** Stand-in for the mediation SDK's analytics reporter: the auction, programmatic and banner events it is told of. */
public interface AnalyticsReporter {
    void onFmpLoadError(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, String errorMessage, long latency, boolean fallback);

    void onAuctionFmpResponseFailure(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, String errorMessage, boolean fallback);

    void onAuctionInvalidResponse(Placement placement, AdUnit adUnit, MediationRequest mediationRequest);

    void onFmpLoadTimeout(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, long requestTimestamp, int requestTimeout, boolean fallback);

    void onAuctionRequestTimeout(MediationRequest mediationRequest, AdUnit adUnit, long requestTimestamp, int requestTimeout, boolean fallback);

    void onAuctionTmnFillResponse(Placement placement, AdUnit adUnit, MediationRequest mediationRequest);

    void onAuctionResponseSuccess(MediationRequest mediationRequest, AdUnit adUnit, long requestTimestamp, int statusCode, boolean fallback);

    void onPmnLoadRequest(NetworkModel networkModel, Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData);

    void onFmpLateLoadError(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, String errorMessage, long latency);

    void onAuctionPmnResponseSuccess(NetworkModel networkModel, Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData);

    void onPmnLateLoadError(NetworkModel networkModel, Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, String errorMessage, long latency);

    void onFmpLoadRequest(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, boolean fallback);

    void onPmnLoadError(NetworkModel networkModel, Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, String errorMessage, long requestTimestamp);

    void onFmpLateLoadSuccess(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, long latency);

    void onPmnLoadTimeout(NetworkModel networkModel, Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, long requestTimestamp, int requestTimeout);

    void onAuctionFmpResponseSuccess(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, boolean fallback);

    void onBannerApiCannotRefresh(MediationRequest mediationRequest, PlacementShow placementShow);

    void onPmnLateLoadSuccess(NetworkModel networkModel, Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, long latency);

    void onAuctionRequest(MediationRequest mediationRequest, long requestTimestamp, Placement placement, WaterfallAuditResult waterfallAuditResult, boolean fallback);

    void onBannerRefreshTrigger(MediationRequest mediationRequest, Integer interval);

    void onAuctionPmnResponseFailure(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, String errorMessage);

    void onBannerRefreshUiError(MediationRequest mediationRequest, NetworkModel networkModel, String errorMessage);

    void onBannerDestroy(MediationRequest mediationRequest, PlacementShow placementShow);

    void onPmnLoadSuccess(NetworkModel networkModel, Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, long requestTimestamp);

    void onBannerHide(MediationRequest mediationRequest, PlacementShow placementShow);

    void onAuctionResponseError(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, long requestTimestamp, int statusCode, String errorMessage, boolean fallback);

    void onBannerRefreshOngoingRequest(MediationRequest mediationRequest);

    void onBannerRefreshFailedWrongMode(MediationRequest mediationRequest, int refreshMode);

    void onBannerUnhide(MediationRequest mediationRequest, PlacementShow placementShow);

    void onFmpLoadSuccess(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AnalyticsManager auctionData, long latency, boolean fallback);

    void onBannerRefreshFailedNotVisible(MediationRequest mediationRequest, PlacementShow placementShow);

    void onAuctionNoFill(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, boolean fallback);

    void onBannerRefreshStopped(MediationRequest mediationRequest);

    void onBannerRefreshNoFill(MediationRequest mediationRequest);
}
