package com.fyber.offerwall;

import core.AuctionResult;
import core.TrackingUrls;

/** Stand-in for the mediation SDK's auction that tells to take the mediation winner. */
public class TmnAuctionResult extends AuctionResult {
    public TmnAuctionResult(TrackingUrls trackingUrls, long startTime, long endTime, AuctionResultBase analytics) {
        super(startTime, endTime, analytics);
    }
}
