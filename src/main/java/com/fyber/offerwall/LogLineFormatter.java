package com.fyber.offerwall;

import ads.cache.interstitial.PlacementData;

/**
 * Prefixes a log message with ad type and placement name, e.g. "BANNER - Home - started".
 */
public final class LogLineFormatter extends xX11111.x11X1X_2 implements x.XxxXx {
    public final PlacementData placementData;

    public LogLineFormatter(PlacementData placementData) {
        super(1);
        this.placementData = placementData;
    }

    @Override
    public final Object invoke(Object argument) {
        String message = (String) argument;
        return this.placementData.adType + " - " + this.placementData.placement.getName() + " - " + message;
    }
}
