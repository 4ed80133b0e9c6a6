package ads.cache.interstitial;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the mediation SDK's IronSource rewarded listener: the ads being shown, by instance id. */
public class IronSourceRewardedListener {
    public final Map<String, IronSourceRewardedCachedAd> cachedRewardedAds = new ConcurrentHashMap<>();
}
