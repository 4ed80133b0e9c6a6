package com.fyber.offerwall;

import core.AuctionResult;

/** Stand-in for the mediation SDK's auction with no fill. */
public class NoFillAuctionResult extends AuctionResult {
    public NoFillAuctionResult(long startTime, long endTime) {
        super(startTime, endTime, null);
    }
}
