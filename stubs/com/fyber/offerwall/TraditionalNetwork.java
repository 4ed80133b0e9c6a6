package com.fyber.offerwall;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.display.NetworkModel;

/** Stand-in for the mediation SDK's waterfall entry: a network and its last fetch result. */
public class TraditionalNetwork {
    public final NetworkModel networkModel;
    public FetchResult fetchResult;

    public TraditionalNetwork(NetworkModel networkModel, FetchResult fetchResult) {
        this.networkModel = networkModel;
        this.fetchResult = fetchResult;
    }
}
