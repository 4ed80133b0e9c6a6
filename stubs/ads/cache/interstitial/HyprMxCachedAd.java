package ads.cache.interstitial;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/** Stand-in for the mediation SDK's cached HyprMX interstitial, registered by placement name. */
public class HyprMxCachedAd implements CachedAd {
    public final HyprMxPlacementRegistry adRegistry = HyprMxPlacementRegistry.instance;
    public final SettableFuture<DisplayableFetchResult> fetchResultFuture = SettableFuture.create();
    public final AdDisplay adDisplay;

    public HyprMxCachedAd(AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }

    @Override
    public boolean isAvailable() {
        return fetchResultFuture.isDone();
    }

    @Override
    public AdDisplay show() {
        return adDisplay;
    }
}
