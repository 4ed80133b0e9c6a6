package ads.cache.interstitial;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;

/** Stand-in for the mediation SDK's cached AppLovin banner: its fetch future and display. */
public class AppLovinCachedBannerAd implements CachedAd {
    public final SettableFuture<DisplayableFetchResult> fetchResultFuture = SettableFuture.create();
    public final AdDisplay adDisplay;

    public AppLovinCachedBannerAd(AdDisplay adDisplay) {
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
