package ads.cache.interstitial;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/** Stand-in for the mediation SDK's cached HyprMX rewarded placement and its reward state. */
public class PlacementState implements CachedAd {
    public final PlacementRegistry registry = PlacementRegistry.INSTANCE;
    public final SettableFuture<DisplayableFetchResult> fetchResult = SettableFuture.create();
    public final AdDisplay adDisplay;
    public boolean rewarded;

    public PlacementState(AdDisplay adDisplay) {
        this.adDisplay = adDisplay;
    }

    @Override
    public boolean isAvailable() {
        return fetchResult.isDone();
    }

    @Override
    public AdDisplay show() {
        return adDisplay;
    }
}
