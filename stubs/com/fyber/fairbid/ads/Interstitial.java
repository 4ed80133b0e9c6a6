package com.fyber.fairbid.ads;

/** Stand-in for the mediation SDK's interstitial API. */
public final class Interstitial {
    public static ImpressionData getImpressionData(String placementId) {
        return new ImpressionData(placementId);
    }
}
