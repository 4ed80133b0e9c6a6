package com.fyber.offerwall;

import com.fyber.fairbid.common.lifecycle.FetchResult;

import java.util.concurrent.Future;

/** Stand-in for the mediation SDK's running fetch of a network. */
public class NetworkFetchTask {
    public final Future<FetchResult> future;
    public final long startedAt;
    public final boolean fromCache;

    public NetworkFetchTask(Future<FetchResult> future, long startedAt, boolean fromCache) {
        this.future = future;
        this.startedAt = startedAt;
        this.fromCache = fromCache;
    }
}
