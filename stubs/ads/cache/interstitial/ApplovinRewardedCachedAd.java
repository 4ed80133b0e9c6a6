package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

/** Stand-in for the mediation SDK's cached AppLovin rewarded ad: the display its metadata goes to. */
public class ApplovinRewardedCachedAd {
    public final AdDisplay host;

    public ApplovinRewardedCachedAd(AdDisplay host) {
        this.host = host;
    }
}
