package ads.cache.interstitial;

import java.util.LinkedHashMap;

/** Stand-in for the mediation SDK's HyprMX rewarded registry: placements fetching and showing, by name. */
public final class PlacementRegistry {
    public static final PlacementRegistry INSTANCE = new PlacementRegistry();
    public static final LinkedHashMap fetchingPlacements = new LinkedHashMap();
    public static final LinkedHashMap displayingPlacements = new LinkedHashMap();

    public LinkedHashMap getFetchingPlacements() {
        return fetchingPlacements;
    }

    public LinkedHashMap getDisplayingPlacements() {
        return displayingPlacements;
    }
}
