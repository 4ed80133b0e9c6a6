/*
 * Listener interface for the core manager's events. The trackEvent, track and report defaults all
 * forward to onTrack, so an implementer that writes only onTrack receives every tracked event.
 */
package app.sdk.listener;

import android.util.Pair;

import com.frame.coin.bean.MessageBean;

import java.util.HashMap;
import java.util.Set;

/** Receives the core manager's events, tracking pairs, messages and failures. */
public interface EventTracker {
    void onEvent(String eventName, String groupName);

    void onTrackingPairs(Set<Pair<String, String>> trackingPairs);

    void onMessage(MessageBean msg, Object arguments, String errorGroup);

    void onFailure(String errorGroup, Exception exception);

    void onTrack(String eventName, HashMap<String, Object> params);

    void onStart();

    /**
     * Overriding one of these aliases changes only that entry point, not the other two.
     */
    default void trackEvent(String eventName, HashMap<String, Object> params) {
        onTrack(eventName, params);
    }

    default void track(String eventName, HashMap<String, Object> params) {
        onTrack(eventName, params);
    }

    default void report(String eventName, HashMap<String, Object> params) {
        onTrack(eventName, params);
    }
}
