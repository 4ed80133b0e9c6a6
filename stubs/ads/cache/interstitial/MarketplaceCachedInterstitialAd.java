package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.AdDisplay;

/** Stand-in for the mediation SDK's cached marketplace interstitial: the display its events go to. */
public class MarketplaceCachedInterstitialAd {
    public final AdDisplay events;

    public MarketplaceCachedInterstitialAd(AdDisplay events) {
        this.events = events;
    }
}
