/*
 * Acts as the static, process-wide entry point of the ad SDK. initialize() checks its arguments,
 * must run on the main thread and succeeds only once. It stores the config, reads stored
 * preferences, wraps the caller's event listener and switches SdkState to initialized. The other
 * static getters read this shared state, and most of them cope with a missing config. Tracking
 * pairs are kept copy-on-write: each update builds a new unmodifiable set and swaps it in.
 */
package ad.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.Utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import internal.InternalEventListener;
import internal.Prefs;
import internal.SdkProvider;
import internal.SdkState;
import internal.StartupTrace;

import ad.mediation.Mediators;

import Keys.Strings;

public final class AdSdk {
    /**
     * Set only in initialize, and only when a non-null listener is passed; otherwise it keeps any
     * earlier value.
     */
    public static InternalEventListener eventListener = null;

    // Decoded once at class load; the results are not kept.
    static {
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
        Strings.decode("", "");
    }

    /**
     * Stays null until initialize assigns it.
     */
    public static AdConfig config = null;
    /**
     * An empty, unmodifiable set that no code here reassigns.
     */
    public static Set<String> enabledKeys = Collections.unmodifiableSet(new HashSet());
    /**
     * Never changed in place; updateTrackingPairs replaces the whole reference.
     */
    public static Set<Pair<String, String>> trackingPairs = Collections.unmodifiableSet(new HashSet());
    /**
     * Volatile so that other threads see the flag once initialize sets it on the main thread.
     */
    public static volatile boolean initialized = false;
    public static volatile boolean loaded = false;
    /**
     * If still null during initialize, it becomes a UsageTracker; setPriceListener can replace it
     * later.
     */
    public static volatile PriceCallback priceListener = null;
    public static int logLevel = 0;

    public interface InitCallback {
        void onComplete();

        void onInitFailed(String str);

        void onInitStart();
    }

    /**
     * Reads config directly, so calling this before initialize throws a NullPointerException.
     * getContext is the variant that falls back.
     */
    public static Context getAppContext() {
        return config.appContext;
    }

    /**
     * Before initialize, falls back to the application returned by the utilcode library's
     * Utils.getApp().
     */
    public static Context getContext() {
        return config != null ? config.appContext : Utils.getApp();
    }

    public static boolean isDebugMode() {
        return config != null && config.debugEnabled;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Throws instead of returning null when called before initialize.
     */
    public static AdProvider getSdkInstance() {
        if (initialized) {
            return SdkState.provider;
        }
        throw new RuntimeException(Strings.decode("", ""));
    }

    /**
     * Checks run in this order: null config, null userId, then the calling thread. Each failure
     * throws before any state changes. It returns false if already initialized and true after a
     * first successful run.
     */
    public static boolean initialize(AdConfig config2, AdEventListener adEventListener, InitCallback initCallback) {
        if (config2 == null) {
            throw new IllegalArgumentException(Strings.decode("", ""));
        }
        if (config2.userId == null) {
            throw new IllegalArgumentException(Strings.decode("", ""));
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(Strings.decode("", ""));
        }
        // A second call returns false and leaves the first config and listener in place.
        if (initialized) {
            boolean preloadEnabled = config.preloadEnabled;
            return false;
        }
        // Assigned before the placement check below, so a throw there leaves config set while
        // initialized stays false.
        config = config2;
        // Empty placement or ad-unit ids are allowed unless preload is enabled. For example, if
        // placementId is "" and preload is on, it throws; if preload is off, it continues.
        if (TextUtils.isEmpty(config2.placementId) || TextUtils.isEmpty(config2.adUnitId)) {
            if (config.preloadEnabled) {
                throw new RuntimeException(Strings.decode("", ""));
            }
        }
        config.rewardState.ready = Prefs.preferences.getBoolean(Strings.decode("", ""), true);
        config.eventState.setListener(initCallback);
        Mediators.packageMediator.init(config.appContext);
        // Stores the current time only when the saved value is missing (read as 0) or not
        // positive, so later initializations keep the first value.
        if (Prefs.preferences.getLong(Strings.decode("", ""), 0L) <= 0) {
            SharedPreferences.Editor edit = Prefs.preferences.edit();
            long currentTimeMillis = System.currentTimeMillis();
            edit.putLong(Strings.decode("", ""), currentTimeMillis).apply();
        }
        if (priceListener == null) priceListener = new app.events.UsageTracker();
        if (adEventListener != null) {
            // A listener that is already internal is used as is; any other listener is wrapped in
            // an AdEventForwarder.
            if (adEventListener instanceof InternalEventListener) {
                eventListener = (InternalEventListener) adEventListener;
            } else {
                eventListener = new AdEventForwarder(adEventListener);
            }
        }
        // Record startup timing around the SDK state switch.
        StartupTrace.Stats stats = StartupTrace.stats;
        StartupTrace.initStartTime = System.currentTimeMillis();
        StartupTrace.initStartThreadTime = SystemClock.currentThreadTimeMillis();
        // The local flag is set before SdkState is switched, so code that runs during
        // setInitialized already sees isInitialized() as true.
        initialized = true;
        SdkState.initCallback = initCallback;
        SdkState.setInitialized(true);
        SdkProvider provider = SdkState.provider;
        // Wall-clock time taken from initStartTime through the SdkState switch.
        stats.initDuration = System.currentTimeMillis() - StartupTrace.initStartTime;
        SystemClock.currentThreadTimeMillis();
        long threadStartTime = StartupTrace.initStartThreadTime;
        return true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isSessionActive() {
        return SdkState.sessionActive;
    }

    public static boolean isPreloadEnabled() {
        AdConfig adConfig = config;
        return adConfig != null && adConfig.preloadEnabled;
    }

    public static AdConfig getConfig() {
        return config;
    }

    public static void setLogLevel(int i) {
        logLevel = i;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /**
     * A null argument is ignored, so the current listener stays in place.
     */
    public static void setPriceListener(PriceCallback priceCallback) {
        if (priceCallback == null) {
            return;
        }
        priceListener = priceCallback;
    }

    public static PriceCallback getPriceListener() {
        return priceListener;
    }

    public static InternalEventListener getEventListener() {
        return eventListener;
    }

    public static void addTrackingPairs(Set<Pair<String, String>> set) {
        updateTrackingPairs(true, set);
    }

    public static Set<String> getEnabledKeys() {
        return enabledKeys;
    }

    public static Set<Pair<String, String>> getTrackingPairs() {
        return trackingPairs;
    }

    /**
     * Copies the current set, adds (z true) or removes (z false) the given pairs, then publishes a
     * new unmodifiable set. For example, {(a,b)} plus {(c,d)} becomes {(a,b),(c,d)}, and callers
     * holding the old set still see {(a,b)}.
     */
    public static void updateTrackingPairs(boolean z, Set<Pair<String, String>> set) {
        HashSet hashSet = new HashSet(trackingPairs);
        if (z) {
            hashSet.addAll(set);
        } else {
            hashSet.removeAll(set);
        }
        trackingPairs = Collections.unmodifiableSet(hashSet);
    }
}
