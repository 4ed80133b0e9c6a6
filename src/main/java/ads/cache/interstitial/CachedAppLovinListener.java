/*
 * Relays AppLovin banner load, display and click callbacks into an AppLovinCachedBannerAd. A
 * received ad completes the ad's fetch-result future with the cached wrapper. A load failure
 * completes that future with a FetchFailure and also pushes a request error onto the display event
 * stream. Clicks go to the click event stream, while the displayed and hidden callbacks only check
 * their argument.
 */
package ads.cache.interstitial;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.mediation.adapter.applovin.AppLovinAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class CachedAppLovinListener
        implements AppLovinAdLoadListener, AppLovinAdClickListener, AppLovinAdDisplayListener {
    public final AppLovinCachedBannerAd cachedAd;

    public CachedAppLovinListener(AppLovinCachedBannerAd cachedAd) {
        Intrinsics.checkNotNullParameter(cachedAd, "cachedAd");
        this.cachedAd = cachedAd;
    }

    @Override
    public final void adReceived(AppLovinAd appLovinAd) {
        Intrinsics.checkNotNullParameter(appLovinAd, "appLovinAd");
        AppLovinCachedBannerAd bannerAd = cachedAd;
        bannerAd.getClass();
        Intrinsics.checkNotNullParameter(appLovinAd, "ad");
        // The future gets the cached wrapper, not the AppLovin ad, so the fetching side receives
        // the object whose adDisplay carries later click and display events.
        bannerAd.fetchResultFuture.set(new DisplayableFetchResult(cachedAd));
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        AppLovinCachedBannerAd bannerAd = cachedAd;
        // The error code is mapped to a RequestFailure twice: once for this fetch failure and once
        // for the display error below.
        bannerAd.fetchResultFuture.set(new DisplayableFetchResult(new FetchFailure(
                AppLovinAdapter.ErrorMapper.toRequestFailure(errorCode), "Banner failed to load")));
        RequestFailure requestFailure = AppLovinAdapter.ErrorMapper.toRequestFailure(errorCode);
        // The failure's toString text becomes the error message, and the RequestFailure itself is
        // attached to the error as well.
        bannerAd.adDisplay.displayEventStream.sendEvent(
                new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.REQUEST_ERROR,
                        requestFailure.toString(),
                        requestFailure)));
    }

    @Override
    public final void adDisplayed(AppLovinAd appLovinAd) {
        Intrinsics.checkNotNullParameter(appLovinAd, "appLovinAd");
        cachedAd.getClass();
    }
    @Override
    public final void adHidden(AppLovinAd appLovinAd) {
        Intrinsics.checkNotNullParameter(appLovinAd, "appLovinAd");
    }

    @Override
    public final void adClicked(AppLovinAd appLovinAd) {
        Intrinsics.checkNotNullParameter(appLovinAd, "appLovinAd");
        // Each click sends true on the click stream; no de-duplication happens here.
        cachedAd.adDisplay.clickEventStream.sendEvent(true);
    }
}
