package com.fyber.fairbid.internal;

/** Stand-in for the mediation SDK's start state. */
public class FairBidState {
    public volatile boolean started;

    public boolean isFairBidSdkStartedOrStarting() {
        return started;
    }
}
