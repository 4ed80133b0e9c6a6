package ads.cache.interstitial;

import com.fyber.fairbid.ads.OfferWallStartOptions;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.offerwall.x11Xx11_2;
import com.fyber.offerwall.x1X11_2;

/**
 * Offer wall session lifecycle callbacks: start, failure, show, close, user updates.
 */
public interface OfferWallCallback {
    void onSessionStarted(StartResult result);
    void onStartFailed(Throwable error, AdapterPool adapterPool);
    void onOfferWallShown(x1X11_2 result);
    void onOfferWallClosed(x11Xx11_2 result);
    void onUserUpdated(FairBidAdvertisingState result);
    void startOfferWall(OfferWallStartOptions options);

    /**
     * Variant of onStartFailed that also passes a retry flag and a Runnable.
     */
    void onStartFailedRetry(Throwable error, AdapterPool adapterPool, boolean shouldRetry, Runnable retry);
}
