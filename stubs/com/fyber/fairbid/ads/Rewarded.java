package com.fyber.fairbid.ads;

/** Stand-in for the mediation SDK's rewarded API. */
public final class Rewarded {
    public static ImpressionData getImpressionData(String placementId) {
        return new ImpressionData(placementId);
    }
}
