package com.fyber.fairbid.sdk.placements;

import java.util.Map;

/** Stand-in for the mediation SDK's placements source. */
public interface IPlacementsHandler {
    Map<Integer, Placement> getPlacements();

    /** The placements after a change. */
    final class PlacementChangeEvent {
        private final Map<Integer, Placement> placements;

        public PlacementChangeEvent(Map<Integer, Placement> placements) {
            this.placements = placements;
        }

        public Map<Integer, Placement> getPlacements() {
            return placements;
        }
    }
}
