package com.fyber.offerwall;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Stand-in for the mediation SDK's step before an exchange fallback of a request loads: it reports the fallback. */
public final class ExchangeCallback extends Lambda implements Function1 {
    public final PlacementRequest placementRequest;
    public final FallbackReason reason;

    public ExchangeCallback(PlacementRequest placementRequest, FallbackReason reason) {
        super(1);
        this.placementRequest = placementRequest;
        this.reason = reason;
    }

    @Override
    public Object invoke(Object fill) {
        placementRequest.analyticsReporter.onAuctionFallback(null, placementRequest.adUnit, placementRequest.mediationRequest,
                new PlacementRequestResult.FallbackSource.Exchange(reason));
        return Unit.INSTANCE;
    }
}
