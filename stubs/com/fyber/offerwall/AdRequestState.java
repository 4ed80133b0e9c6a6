package com.fyber.offerwall;

import com.fyber.fairbid.sdk.placements.Placement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/** Stand-in for the mediation SDK's auto-requesting settings: global, per placement, and the placements. */
public class AdRequestState {
    public final Function1<Integer, Placement> placementProvider;
    public final Map<Integer, Boolean> autoRequestingByPlacement = new ConcurrentHashMap<>();
    public final AtomicBoolean globalAutoRequesting = new AtomicBoolean(true);

    public AdRequestState(Function1<Integer, Placement> placementProvider) {
        this.placementProvider = placementProvider;
    }
}
