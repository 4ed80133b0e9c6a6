package com.fyber.fairbid.ads;

/** Stand-in for the mediation SDK's impression data of a placement's available ad. */
public class ImpressionData {
    public final String placementId;

    public ImpressionData(String placementId) {
        this.placementId = placementId;
    }
}
