package ads.cache.interstitial;

import com.fyber.fairbid.internal.Constants;

/** Stand-in for the test suite's placement shown on a placement screen. */
public class PlacementDetails {
    public final int id;
    public final Constants.AdType adType;
    public final String placementId;

    public PlacementDetails(int id, Constants.AdType adType, String placementId) {
        this.id = id;
        this.adType = adType;
        this.placementId = placementId;
    }
}
