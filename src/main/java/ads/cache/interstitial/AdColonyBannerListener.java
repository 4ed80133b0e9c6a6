/*
 * Bridges AdColony banner callbacks into a mediation fetch future and into the cached banner's
 * display streams. A filled request stores the returned view on the cached banner and completes
 * the future with a displayable result wrapping that banner. A no-fill completes the same future
 * with a NO_FILL failure instead, so a waiting fetch ends either way. Clicks are forwarded as TRUE
 * on the banner's click event stream.
 */
package ads.cache.interstitial;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;

import kotlin.jvm.internal.Intrinsics;

public final class AdColonyBannerListener extends AdColonyAdViewListener {

    public final SettableFuture<DisplayableFetchResult> fetchResult;
    public final AdColonyCachedBannerAd cachedBannerAd;

    public AdColonyBannerListener(
            SettableFuture<DisplayableFetchResult> fetchResult,
            AdColonyCachedBannerAd adColonyCachedBannerAd
    ) {
        Intrinsics.checkNotNull(fetchResult, "fetchResult");
        Intrinsics.checkNotNull(adColonyCachedBannerAd, "adColonyCachedBannerAd");

        this.fetchResult = fetchResult;
        this.cachedBannerAd = adColonyCachedBannerAd;
    }

    @Override
    public final void onClicked(AdColonyAdView ad) {
        Intrinsics.checkNotNull(ad, "ad");

        Logger.debug("AdColonyCachedBannerAd - onClick() triggered");
        cachedBannerAd.adDisplay.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onRequestFilled(AdColonyAdView adColonyAdView) {
        Intrinsics.checkNotNull(adColonyAdView, "adColonyAdView");

        // The view is stored before the future is completed, so code reacting to the result
        // already finds adView set on the banner it receives.
        cachedBannerAd.adView = adColonyAdView;
        StringBuilder builder = new StringBuilder("AdColonyCachedBannerAd: onRequestFilled called for zone id = ")
                .append(cachedBannerAd.zoneId);
        PMNAd pmnAd = cachedBannerAd.pmnAd;
        Logger.debug(builder.append(pmnAd != null ? " and PMN = " + pmnAd : null).toString());
        fetchResult.set(new DisplayableFetchResult(cachedBannerAd));
    }

    @Override
    public final void onRequestNotFilled(AdColonyZone zone) {
        Intrinsics.checkNotNull(zone, "zone");

        StringBuilder builder = new StringBuilder("AdColonyCachedBannerAd: onNoFill called for zone id = ")
                .append(cachedBannerAd.zoneId);
        PMNAd pmnAd = cachedBannerAd.pmnAd;
        Logger.debug(builder.append(pmnAd != null ? " and PMN = " + pmnAd : null).toString());
        // The future takes a failure result here rather than staying unset.
        fetchResult.set(new DisplayableFetchResult(
                new FetchFailure(RequestFailure.NO_FILL, "No fill for the zone")
        ));
    }
}
