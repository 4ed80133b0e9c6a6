package com.fyber.fairbid.ads.interstitial;

import com.fyber.fairbid.ads.ImpressionData;

/** Stand-in for the mediation SDK's interstitial listener. */
public interface InterstitialListener {
    void onAvailable(String placementId);

    void onClick(String placementId);

    void onHide(String placementId);

    void onRequestStart(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onShowFailure(String placementId, ImpressionData impressionData);

    void onUnavailable(String placementId);
}
