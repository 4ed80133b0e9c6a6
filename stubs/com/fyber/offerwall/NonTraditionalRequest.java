package com.fyber.offerwall;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.cache.interstitial.ScreenUtils;
import mediation.ImpressionsStore;

/** Stand-in for the mediation SDK's request to the networks that price their own fills: all are fetched at once. */
public final class NonTraditionalRequest {
    public final MediationRequest mediationRequest;
    public final Placement placement;
    public final List<NetworkModel> networks;
    public final AdapterPool adapterPool;
    public final ScreenUtils screenUtils;
    public final MediationEventReporter eventReporter;
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final ArrayList<NetworkResult> results = new ArrayList<>();
    public final LinkedHashMap<NetworkModel, NetworkFetchTask> fetchTasks = new LinkedHashMap<>();

    public NonTraditionalRequest(MediationRequest mediationRequest, Placement placement, List<NetworkModel> networks, AdapterPool adapterPool,
                                 ImpressionsStore impressionsStore, ScreenUtils screenUtils, FetchResult.Factory fetchResultFactory,
                                 MediationEventReporter eventReporter, Utils.ClockHelper clockHelper, ScheduledExecutorService executor) {
        this.mediationRequest = mediationRequest;
        this.placement = placement;
        this.networks = networks;
        this.adapterPool = adapterPool;
        this.screenUtils = screenUtils;
        this.eventReporter = eventReporter;
    }

    public void start() {
        for (NetworkModel model : networks) {
            NetworkAdapter adapter = adapterPool.getAdapter(model.getName(), true);
            if (adapter != null) {
                FetchOptions.Builder options = new FetchOptions.Builder(model.getName(), model.adType, screenUtils);
                options.placement = placement;
                options.networkInstanceId = model.getInstanceId();
                fetchTasks.put(model, new NetworkFetchTask(adapter.fetch(new FetchOptions(options, null)).resultFuture,
                        System.currentTimeMillis(), false));
            }
        }
    }

    public static void recordSnapshot(NetworkModel model, WaterfallAudit.FetchSnapshot snapshot, double pricingValue) {
        Logger.debug("NonTraditionalNetworksRequest - fill of " + model.getName() + " at " + pricingValue);
    }
}
