package com.fyber.offerwall;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ads.cache.interstitial.ScreenUtils;
import mediation.ImpressionsStore;

/**
 * Stand-in for the mediation SDK's waterfall: fetches its networks one after another through their
 * adapters until one fills, then completes its future with the results.
 */
public final class WaterfallAudit {
    public enum Status {NO_FILL, FILL}

    /** A fill as it was when fetched. */
    public static final class FetchSnapshot {
        public final long time;

        public FetchSnapshot(long time) {
            this.time = time;
        }
    }

    public static final class Builder {
        final Placement placement;
        final AdapterPool adapterPool;
        final ImpressionsStore impressionsStore;
        final ScreenUtils screenUtils;
        final List<NetworkModel> networks;
        final MediationEventReporter analyticsReporter;
        final FetchResult.Factory fetchResultFactory;
        public int timeoutMillis;
        public MediationRequest mediationRequest;
        public Utils.ClockHelper clockHelper;

        public Builder(Placement placement, AdapterPool adapterPool, ImpressionsStore impressionsStore, ScreenUtils screenUtils,
                       List<NetworkModel> networks, MediationEventReporter analyticsReporter, FetchResult.Factory fetchResultFactory) {
            this.placement = placement;
            this.adapterPool = adapterPool;
            this.impressionsStore = impressionsStore;
            this.screenUtils = screenUtils;
            this.networks = networks;
            this.analyticsReporter = analyticsReporter;
            this.fetchResultFactory = fetchResultFactory;
        }
    }

    public final Placement placement;
    public final MediationRequest mediationRequest;
    public final MediationEventReporter analyticsReporter;
    public final SettableFuture<List<NetworkResult>> waterfallAuditFuture = SettableFuture.create();
    public final ArrayList<TraditionalNetwork> traditionalNetworks = new ArrayList<>();
    public final Iterator<TraditionalNetwork> fallbackIterator;
    private final AdapterPool adapterPool;
    private final ScreenUtils screenUtils;
    private final List<NetworkResult> results = new ArrayList<>();

    public WaterfallAudit(Builder builder) {
        this.placement = builder.placement;
        this.mediationRequest = builder.mediationRequest;
        this.analyticsReporter = builder.analyticsReporter;
        this.adapterPool = builder.adapterPool;
        this.screenUtils = builder.screenUtils;
        for (NetworkModel model : builder.networks) {
            traditionalNetworks.add(new TraditionalNetwork(model, new FetchResult(System.currentTimeMillis(),
                    new FetchFailure(RequestFailure.NOT_YET_REQUESTED, "Not yet requested"))));
        }
        this.fallbackIterator = traditionalNetworks.iterator();
    }

    public void beginFallbacks() {
        results.clear();
    }

    /** Fetches one network; a no fill goes on to the next one. */
    public void requestNetwork(TraditionalNetwork network, boolean fromCache) {
        NetworkModel model = network.networkModel;
        NetworkAdapter adapter = adapterPool.getAdapter(model.getName(), true);
        if (adapter == null) {
            onFetched(network, null, new FetchResult(System.currentTimeMillis(),
                    new FetchFailure(RequestFailure.CONFIGURATION_ERROR, "The adapter is not started")));
            return;
        }
        FetchOptions.Builder options = new FetchOptions.Builder(model.getName(), model.adType, screenUtils);
        options.placement = placement;
        options.networkInstanceId = model.getInstanceId();
        adapter.fetch(new FetchOptions(options, null)).resultFuture.addListener(
                (SettableFuture.Listener<FetchResult>) (result, error) -> onFetched(network, adapter, result != null ? result
                        : new FetchResult(System.currentTimeMillis(), new FetchFailure(RequestFailure.UNKNOWN, String.valueOf(error)))),
                Runnable::run);
    }

    private void onFetched(TraditionalNetwork network, NetworkAdapter adapter, FetchResult result) {
        network.fetchResult = result;
        NetworkModel model = network.networkModel;
        results.add(new NetworkResult.Builder(result, model, adapter, mediationRequest.getRequestId())
                .setPricingValue(model.pricingValue).setCpm(model.ecpm).build());
        if (!result.isSuccess() && fallbackIterator.hasNext()) {
            requestNetwork(fallbackIterator.next(), false);
        } else {
            waterfallAuditFuture.set(new ArrayList<>(results));
        }
    }

    public void markNoFill() {
        waterfallAuditFuture.set(new ArrayList<>(0));
    }
}
