/*
 * Forwards marketplace ad events for one cached interstitial into that ad's display events. An
 * impression becomes a SUCCESS display result, a click sends TRUE on the click stream, and a close
 * sets the close listener to TRUE. An error becomes an INTERNAL_ERROR display result that carries
 * the error's text.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.internal.Logger;

import marketplace.AdError;
import marketplace.AdEventListener;

import kotlin.jvm.internal.Intrinsics;

public final class MarketplaceInterstitialListener implements AdEventListener {
    public final MarketplaceCachedInterstitialAd cachedInterstitialAd;

    public MarketplaceInterstitialListener(MarketplaceCachedInterstitialAd cachedInterstitialAd) {
        Intrinsics.checkNotNullParameter(cachedInterstitialAd, "cachedInterstitialAd");
        this.cachedInterstitialAd = cachedInterstitialAd;
    }

    @Override
    public final void onImpression() {
        MarketplaceCachedInterstitialAd marketplaceCachedInterstitialAd = this.cachedInterstitialAd;
        Logger.debug("MarketplaceCachedInterstitialAd - onImpression() called");
        // Display success is signalled on the impression callback.
        marketplaceCachedInterstitialAd.events.displayEventStream.sendEvent(DisplayResult.SUCCESS);
    }

    @Override
    public final void onClick() {
        MarketplaceCachedInterstitialAd marketplaceCachedInterstitialAd = this.cachedInterstitialAd;
        Logger.debug("MarketplaceCachedInterstitialAd - onClick() called");
        marketplaceCachedInterstitialAd.events.clickEventStream.sendEvent(Boolean.TRUE);
    }

    @Override
    public final void onClose() {
        MarketplaceCachedInterstitialAd marketplaceCachedInterstitialAd = this.cachedInterstitialAd;
        Logger.debug("MarketplaceCachedInterstitialAd - onClose() called");
        // Unlike the stream events above, close completes a settable listener.
        marketplaceCachedInterstitialAd.events.closeListener.set(Boolean.TRUE);
    }

    @Override
    public final void onError(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        // Unlike the other callbacks, this one writes no log line, and the result carries no
        // exception (the null third argument).
        this.cachedInterstitialAd.events.displayEventStream.sendEvent(new DisplayResult(
                new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, adError.toString(), null)));
    }
}
