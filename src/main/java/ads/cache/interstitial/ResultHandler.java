/*
 * Handles one event result together with its event info.
 */
package ads.cache.interstitial;

public interface ResultHandler {
    void handleResult(EventResult eventResult, EventInfo eventInfo);
}
