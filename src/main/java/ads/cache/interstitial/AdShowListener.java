/*
 * Listener for an ad's show phase, with impression, show-error and close callbacks on top of
 * AdLifecycleListener.
 */
package ads.cache.interstitial;

public interface AdShowListener<ShowError> extends AdLifecycleListener {
    void onImpression();
    void onShowError(AdMarker error);

    void onClose();
}
