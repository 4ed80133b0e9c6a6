package ads.cache.interstitial;

import java.util.LinkedHashMap;

/** Stand-in for the mediation SDK's HyprMX registry: interstitials loading and showing, by placement name. */
public final class HyprMxPlacementRegistry {
    public static final HyprMxPlacementRegistry instance = new HyprMxPlacementRegistry();
    public static final LinkedHashMap loadingAds = new LinkedHashMap();
    public static final LinkedHashMap displayingAds = new LinkedHashMap();

    public LinkedHashMap getLoadingAds() {
        return loadingAds;
    }

    public LinkedHashMap getDisplayingAds() {
        return displayingAds;
    }
}
