/*
 * Result handler that ignores the result and sets the flag on the given event info's state to
 * true.
 */
package ads.cache.interstitial;

public final class AdvertisingFlagUpdater implements ResultHandler {
    @Override // ads.cache.interstitial.ResultHandler
    public final void handleResult(EventResult detailsResponse, EventInfo future) {
        future.state.flag = true;
    }
}
