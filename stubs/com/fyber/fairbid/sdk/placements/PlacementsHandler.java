package com.fyber.fairbid.sdk.placements;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Constants;
import com.fyber.offerwall.PlacementRequestResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the mediation SDK's placements: the configured ones, by id, and their last requests. */
public class PlacementsHandler implements IPlacementsHandler {
    public final Map<Integer, Placement> placements = new ConcurrentHashMap<>();
    public final Map<String, SettableFuture<PlacementRequestResult>> auditResults = new ConcurrentHashMap<>();

    @Override
    public Map<Integer, Placement> getPlacements() {
        return placements;
    }

    public Placement getPlacementForId(int id) {
        Placement placement = placements.get(id);
        return placement != null ? placement : Placement.DUMMY_PLACEMENT;
    }

    /** The last request of a placement and ad type, or null. */
    public SettableFuture<PlacementRequestResult> getAuditResultFuture(int placementId, Constants.AdType adType) {
        return auditResults.get(placementId + "/" + adType);
    }
}
