package com.fyber.fairbid.ads;

/** Stand-in for the offer wall's start options. */
public class OfferWallStartOptions {
    private final boolean advertisingIdDisabled;

    public OfferWallStartOptions(boolean advertisingIdDisabled) {
        this.advertisingIdDisabled = advertisingIdDisabled;
    }

    public boolean isAdvertisingIdDisabled() {
        return advertisingIdDisabled;
    }
}
