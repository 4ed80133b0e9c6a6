package ads.cache.interstitial;

import com.adcolony.sdk.AdColonyAdView;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.sdk.ads.PMNAd;

/** Stand-in for the mediation SDK's cached AdColony banner: the zone, its filled view and its display. */
public class AdColonyCachedBannerAd implements CachedAd {
    public final AdDisplay adDisplay;
    public final String zoneId;
    public final PMNAd pmnAd;
    public AdColonyAdView adView;

    public AdColonyCachedBannerAd(String zoneId, PMNAd pmnAd, AdDisplay adDisplay) {
        this.zoneId = zoneId;
        this.pmnAd = pmnAd;
        this.adDisplay = adDisplay;
    }

    @Override
    public boolean isAvailable() {
        return adView != null;
    }

    @Override
    public AdDisplay show() {
        return adDisplay;
    }
}
