package com.fyber.fairbid.internal;

/** Stand-in for the mediation SDK's tracking id of FairBid. */
public class FairBidTrackingIDsUtils {
    public final String trackingId;

    public FairBidTrackingIDsUtils(String trackingId) {
        this.trackingId = trackingId;
    }
}
