/*
 * Sends each event to two places: trackEvent turns the parameter map into a Bundle for Firebase
 * Analytics and passes a timestamped copy of the map to EventUploader. track and
 * logConversionEvent are plain aliases of trackEvent and logEvent.
 */
package app.taichi;

import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import app.events.EventUploader;

/** The app's analytics events: to Firebase Analytics and, with their parameters, to the event queue. */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static void trackEvent(String eventName, HashMap<String, Object> params) {
        logEvent(eventName, toBundle(params));
        // The copy keeps later changes the caller makes to its map from reaching the queued event;
        // a null map stays null.
        EventUploader.logEvent(eventName, System.currentTimeMillis(), params == null ? null : new HashMap<>(params));
    }

    public static void track(String eventName, HashMap<String, Object> params) {
        trackEvent(eventName, params);
    }

    public static void logEvent(String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(Utils.getApp()).logEvent(eventName, params);
    }

    public static void logConversionEvent(String eventName, Bundle params) {
        logEvent(eventName, params);
    }

    private static Bundle toBundle(Map<String, Object> params) {
        if (params == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Integer and Long values become longs, and every other Number, including Short and
            // Float, becomes a double. Anything else, null included, is stored as its
            // String.valueOf text, so {"n": 5, "r": 1.5, "s": null} gives long 5, double 1.5 and
            // string "null".
            if (value instanceof Integer || value instanceof Long) {
                bundle.putLong(entry.getKey(), ((Number) value).longValue());
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else {
                bundle.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return bundle;
    }
}
