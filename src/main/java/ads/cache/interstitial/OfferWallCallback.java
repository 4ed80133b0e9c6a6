/*
 * Callbacks for the offer wall lifecycle: a session starting, a failed start, the wall being shown
 * and closed, a user update, and a request to start the wall with given options.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.ads.OfferWallStartOptions;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.offerwall.FairBidModuleInfo;
import com.fyber.offerwall.OfferWallModuleInfo;

public interface OfferWallCallback {
    void onSessionStarted(SessionInfoProvider result);
    void onStartFailed(Throwable error, AdapterPool adapterPool);
    void onOfferWallShown(OfferWallModuleInfo result);
    void onOfferWallClosed(FairBidModuleInfo result);
    void onUserUpdated(FairBidAdvertisingState result);
    void startOfferWall(OfferWallStartOptions options);

    /**
     * Variant of onStartFailed that also carries whether to retry and the Runnable that performs
     * the retry.
     */
    void onStartFailedRetry(Throwable error, AdapterPool adapterPool, boolean shouldRetry, Runnable retry);
}
