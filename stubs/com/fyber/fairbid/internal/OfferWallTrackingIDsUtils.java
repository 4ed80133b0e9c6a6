package com.fyber.fairbid.internal;

/** Stand-in for the mediation SDK's tracking id of the Offer Wall. */
public class OfferWallTrackingIDsUtils {
    public final String trackingId;

    public OfferWallTrackingIDsUtils(String trackingId) {
        this.trackingId = trackingId;
    }
}
