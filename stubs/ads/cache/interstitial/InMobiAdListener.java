package ads.cache.interstitial;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

/** Stand-in for the mediation SDK's InMobi listener: settles the fetch of its cached interstitial. */
public class InMobiAdListener extends InterstitialAdEventListener {
    public final InMobiCachedInterstitialAd cachedAd;
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public InMobiAdListener(InMobiCachedInterstitialAd cachedAd, SettableFuture<DisplayableFetchResult> fetchResult) {
        this.cachedAd = cachedAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial ad) {
        fetchResult.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial ad, String status) {
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, status)));
    }
}
