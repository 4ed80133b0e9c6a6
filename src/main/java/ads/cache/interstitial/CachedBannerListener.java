/*
 * Translates IronSource demand-only banner callbacks for one cached banner into the fetch and
 * display pipeline. A successful load completes the supplied future with the cached banner wrapped
 * as a DisplayableFetchResult. A failed load maps the IronSource error code to a RequestFailure
 * and completes the same future with a FetchFailure. Clicks are forwarded to the banner's click
 * event stream, while the shown and left-application callbacks are only logged.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import kotlin.jvm.internal.Intrinsics;

public final class CachedBannerListener implements ISDemandOnlyBannerListener {

    public final IronSourceCachedBannerAd cachedBannerAd;
    /**
     * Future that the fetching side waits on, supplied by the creator. onBannerAdLoaded and
     * onBannerAdLoadFailed are the only callbacks that complete it.
     */
    public final SettableFuture<DisplayableFetchResult> fetchResult;

    public CachedBannerListener(IronSourceCachedBannerAd cachedBannerAd,
                                SettableFuture<DisplayableFetchResult> fetchResult) {

        Intrinsics.checkNotNullParameter(cachedBannerAd, "cachedBannerAd");
        Intrinsics.checkNotNullParameter(fetchResult, "fetchResult");

        this.cachedBannerAd = cachedBannerAd;
        this.fetchResult = fetchResult;
    }

    @Override
    public final void onBannerAdLoaded(String instance) {

        Intrinsics.checkNotNullParameter(instance, "instance");

        Logger.debug("IronSourceBannerListener - onBannerAdLoaded");

        cachedBannerAd.getClass();

        Logger.debug("IronSourceCachedBannerAd - onLoad() called");

        // The future receives the cached banner rather than the instance id, so the consumer gets
        // the object whose adDisplay later receives clicks.
        fetchResult.set(new DisplayableFetchResult(cachedBannerAd));
    }

    @Override
    public final void onBannerAdShown(String instance) {

        Intrinsics.checkNotNullParameter(instance, "instance");

        // Shown events are only logged. No impression or display result is sent from this
        // callback.
        Logger.debug("IronSourceBannerListener - OnBannerAdShown");
    }

    @Override
    public final void onBannerAdClicked(String instance) {

        Intrinsics.checkNotNullParameter(instance, "instance");

        Logger.debug("IronSourceBannerListener - onBannerAdClicked");

        IronSourceCachedBannerAd bannerAd = cachedBannerAd;

        bannerAd.getClass();

        Logger.debug("IronSourceCachedBannerAd - onClick() called");

        // Each click pushes true onto the banner's click stream, the same signal the AppLovin and
        // Meta listeners send.
        bannerAd.adDisplay.clickEventStream.sendEvent(true);
    }

    @Override
    public final void onBannerAdLoadFailed(String instance, IronSourceError ironSourceError) {

        Intrinsics.checkNotNullParameter(instance, "instance");

        Intrinsics.checkNotNullParameter(ironSourceError, "ironSourceError");

        Logger.debug("IronSourceBannerListener - onBannerAdLoadFailed");

        IronSourceCachedBannerAd bannerAd = cachedBannerAd;

        String errorMessage = ironSourceError.getErrorMessage();

        Intrinsics.checkNotNullExpressionValue(errorMessage, "ironSourceError.errorMessage");

        bannerAd.getClass();

        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");

        Logger.debug("IronSourceCachedBannerAd - onFetchError() called");

        // Map the IronSource error code to a request failure
        RequestFailure requestFailure;
        // Codes are grouped by cause. 501, 502, 505, 524, 526 and 527 become CONFIGURATION_ERROR,
        // 520 becomes NETWORK_ERROR, 508 becomes BAD_CREDENTIALS and 509 becomes NO_FILL. For
        // example, code 509 yields NO_FILL, and any code outside the list, such as 510, falls to
        // UNKNOWN.
        switch (ironSourceError.getErrorCode()) {
            case 501:
            case 502:
            case 505:
            case 524:
            case 526:
            case 527:
                requestFailure = RequestFailure.CONFIGURATION_ERROR;
                break;
            case 520:
                requestFailure = RequestFailure.NETWORK_ERROR;
                break;
            case 508:
                requestFailure = RequestFailure.BAD_CREDENTIALS;
                break;
            case 509:
                requestFailure = RequestFailure.NO_FILL;
                break;
            default:
                requestFailure = RequestFailure.UNKNOWN;
                break;
        }

        // Load failures only complete the future. Unlike the AppLovin listener, no error is sent
        // to the display event stream.
        fetchResult.set(new DisplayableFetchResult(new FetchFailure(
                requestFailure, ironSourceError.getErrorMessage())));
    }

    @Override
    public final void onBannerAdLeftApplication(String instance) {

        Intrinsics.checkNotNullParameter(instance, "instance");

        // Leaving the application is only logged and reaches neither the future nor the display
        // streams.
        Logger.debug("IronSourceBannerListener - onBannerAdLeftApplication");
    }
}
