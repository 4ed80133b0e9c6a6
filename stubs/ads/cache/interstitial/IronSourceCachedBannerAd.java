package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.CachedAd;

/** Stand-in for the mediation SDK's cached IronSource demand-only banner. */
public class IronSourceCachedBannerAd implements CachedAd {
    public final AdDisplay adDisplay;

    public IronSourceCachedBannerAd(String instanceId, AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }

    /** The banner is shown by IronSource itself once loaded. */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public AdDisplay show() {
        return adDisplay;
    }
}
