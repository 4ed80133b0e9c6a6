package com.fyber.offerwall;

import java.util.Observable;

/** Stand-in for the test suite's placement row model: the placement it shows and its display name. */
public abstract class PlacementViewModel extends Observable {
    public final PlacementInfo placement;

    public PlacementViewModel(String displayName) {
        this.placement = new PlacementInfo(displayName);
    }

    public static final class PlacementInfo {
        public final String displayName;

        public PlacementInfo(String displayName) {
            this.displayName = displayName;
        }
    }
}
