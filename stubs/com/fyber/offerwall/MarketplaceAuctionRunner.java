package com.fyber.offerwall;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.Collections;
import java.util.concurrent.ScheduledExecutorService;

import ads.cache.interstitial.AdUnit;
import ads.cache.interstitial.ScreenUtils;
import ads.cache.interstitial.SuccessfulAuctionResult;
import core.ComponentLogger;

/**
 * Stand-in for the mediation SDK's loader of an auction's fill: the marketplace loads the ad's markup;
 * a fill with markup is loaded, one without is no fill. A programmatic fill is given the model of the
 * network that bid, an exchange fill the marketplace's.
 */
public class MarketplaceAuctionRunner {
    private final Placement placement;
    private final AdUnit adUnit;
    private final MediationRequest mediationRequest;
    private final AdapterPool adapterPool;
    private final ScheduledExecutorService executor;
    private final ComponentLogger logger;

    public MarketplaceAuctionRunner(Placement placement, AdUnit adUnit, MediationRequest mediationRequest, AdapterPool adapterPool,
                                    ScreenUtils screenUtils, FetchResult.Factory fetchResultFactory, MediationEventReporter analyticsReporter,
                                    Utils.ClockHelper clockHelper, ScheduledExecutorService executor, boolean isFallback, ComponentLogger logger) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationRequest = mediationRequest;
        this.adapterPool = adapterPool;
        this.executor = executor;
        this.logger = logger;
    }

    public SettableFuture<NetworkResult> run(SuccessfulAuctionResult fill) {
        SettableFuture<NetworkResult> future = SettableFuture.create();
        executor.execute(() -> {
            String markup = fill.getMarkup();
            FetchResult fetchResult = markup == null || markup.isEmpty()
                    ? new FetchResult(System.currentTimeMillis(), new FetchFailure(RequestFailure.NO_FILL, "The fill has no markup"))
                    : new FetchResult(System.currentTimeMillis(), null);
            double price = fill.getAnalyticsManager() != null ? fill.getAnalyticsManager().getPricingValue() : 0.0;
            NetworkModel model = null;
            if (fill instanceof MediationAuctionResult && !((MediationAuctionResult) fill).programmaticNetworks.isEmpty()) {
                model = ((MediationAuctionResult) fill).programmaticNetworks.get(0);
            }
            if (model == null) {
                model = new NetworkModel(Network.FYBERMARKETPLACE.getCanonicalName(), -1, placement.getAdType(), 3, adUnit.id,
                        Network.FYBERMARKETPLACE.getCanonicalName(), Collections.emptyList(), Collections.emptyMap(), price, price,
                        0.0, 0.0, NetworkDetails.DEFAULT, 0);
            }
            NetworkAdapter adapter = adapterPool.getAdapterByName(model.getName());
            logger.log("Loading the auction's fill - " + (fetchResult.isSuccess() ? "fill" : "no fill"));
            future.set(new NetworkResult.Builder(fetchResult, model, adapter, mediationRequest.getRequestId())
                    .setPricingValue(price).setCpm(price).build());
        });
        return future;
    }
}
