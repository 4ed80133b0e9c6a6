/*
 * Turns the auction result delivered by an exchange fallback load into a synthetic network model
 * and reports it as a fallback attempt. The constructor captures the PlacementShow and the attempt
 * callback. invoke then reads the ad type, placement id and placement name from the show's
 * placement request and takes the price from the result's analytics manager. It passes the model,
 * an analytics manager and the EXCHANGE_FALLBACK source to the callback.
 */
package com.fyber.offerwall;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.List;
import java.util.Map;


import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import core.DtxAuctionResult;

public final class ExchangeFallbackCallback extends Lambda implements Function1 {
    public final PlacementShow placementShow;

    public final Function3<? super NetworkModel, ? super AnalyticsManager, ? super PlacementShow.ShowSource, Unit> onFallbackAttempt;

    @Override
    public final Object invoke(Object obj) {
        DtxAuctionResult it = (DtxAuctionResult)obj;
        Logger.debug("PlacementShow - Loading the exchange fallback fill");
        
        AnalyticsManager winnerAnalytics = it.getAnalyticsManager();
        if (winnerAnalytics == null) {
            // When the result carries no analytics manager, a fresh timestamped one is used, so
            // the callback always receives a non-null manager.
            winnerAnalytics = new AnalyticsManager.Timestamped(System.currentTimeMillis());
        }

        Constants.AdType adType = placementShow.placementRequest.getAdType();
        int placementId = placementShow.placementRequest.getPlacementId();
        String placementName = placementShow.placementRequest.getPlacement().getName();
        AnalyticsManager winnerPricing = it.getAnalyticsManager();
        // The price defaults to 0.0 when there is no analytics manager; a manager reporting 1.25
        // yields a model priced 1.25.
        double winnerPriceValue = 0.0d;

        if (winnerPricing != null) {
            winnerPriceValue = winnerPricing.getPricingValue();
        }

        // The model is labelled with the canonical name of Network.FYBERMARKETPLACE and carries an
        // empty instance token list and an empty identifier map.
        String instanceId = Network.FYBERMARKETPLACE.getCanonicalName();
        List instanceToken = CollectionsKt.emptyList();
        Map networkInstanceIdentifiers = MapsKt.emptyMap();
        NetworkDetails source = NetworkDetails.DEFAULT;
        NetworkModel networkModel = new NetworkModel(instanceId, -1, adType,
                3, placementId, placementName, instanceToken,
                networkInstanceIdentifiers,0.0d, winnerPriceValue,
                0.0d, 0.0d, source, 0);

        onFallbackAttempt.invoke(networkModel, winnerAnalytics, PlacementShow.ShowSource.EXCHANGE_FALLBACK);
        return Unit.INSTANCE;
    }

    public ExchangeFallbackCallback(
            PlacementShow placementShow,
            Function3<? super NetworkModel, ? super AnalyticsManager, ? super PlacementShow.ShowSource, Unit> onFallbackAttempt
    ) {
        // super(1) records an arity of one, matching the single auction result that invoke casts
        // and reads.
        super(1);
        this.placementShow = placementShow;
        this.onFallbackAttempt = onFallbackAttempt;
    }
}
