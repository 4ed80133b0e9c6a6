/*
 * Declares the calls made over an ad's life: load success or failure, shown and displayed, reward,
 * dismissal with a completion flag and an index, errors and destruction. Several of them pass a
 * string map of extras.
 */
package core;

import java.util.Map;

import ad.mediation.MediationContext;

/** Listener of one placement's ads. */
public interface AdListener {
    void onLoaded(MediationContext info, Map<String, String> extra);

    void onDismissed(boolean completed, int index, Map<String, String> extra);

    void onRewarded(Map<String, String> extra);

    void onShown(MediationContext info, Map<String, String> extra);

    void onDisplayed();

    void onError(int code, String message);

    void onLoadFailed(int code, String message);

    void onDestroyed();
}
