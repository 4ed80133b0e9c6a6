package com.fyber.fairbid.ads;

/** Stand-in for the Offer Wall's start state. */
public final class OfferWall {
    public static volatile boolean started;

    public static boolean isStarted$fairbid_sdk_release() {
        return started;
    }
}
