package com.fyber.fairbid.mediation.abstr;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.offerwall.PlacementShow;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * Stand-in for the mediation SDK's adapter of one ad network. The network itself is not here: a fetch
 * ends in no fill and a show is not ready.
 */
public class NetworkAdapter {
    private final String canonicalName;
    private final String marketingName;
    private final SettableFuture<Boolean> started = SettableFuture.create();

    public NetworkAdapter(String canonicalName, String marketingName) {
        this.canonicalName = canonicalName;
        this.marketingName = marketingName;
        started.set(Boolean.TRUE);
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public String getNetworkName() {
        return canonicalName;
    }

    public String getMarketingName() {
        return marketingName;
    }

    public String getInstanceNameResource() {
        return "instance";
    }

    public boolean isInitialized() {
        return started.isDone();
    }

    public SettableFuture<Boolean> getTimeoutConstrainedAdapterStartedFuture() {
        return started;
    }

    /** Activities the network shows its ads in. */
    public List<String> getActivities() {
        return Collections.emptyList();
    }

    public boolean hasTestMode() {
        return false;
    }

    public Pair<String, Boolean> getTestModeInfo() {
        return new Pair<>(marketingName, Boolean.FALSE);
    }

    public String provideTestModePmnInstanceId(Constants.AdType adType, String instanceId) {
        return null;
    }

    public Fetch fetch(FetchOptions options) {
        Fetch fetch = new Fetch();
        fetch.resultFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
        return fetch;
    }

    public AdDisplay show(Constants.AdType adType, String instanceId, PlacementShow placementShow) {
        AdDisplay display = AdDisplay.newBuilder().build();
        display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
        return display;
    }

    /** A running fetch. */
    public static final class Fetch {
        public final SettableFuture<FetchResult> resultFuture = SettableFuture.create();
    }
}
