/*
 * A one-argument function that prefixes a log message with the placement's ad type and placement
 * name, joined by " - ", so that "loaded" becomes, for example, "BANNER - Home - loaded".
 */
package com.fyber.offerwall;

import ads.cache.interstitial.PlacementData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LogLineFormatter extends Lambda implements Function1 {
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
