/*
 * Holds an immutable ad configuration that is filled in through the nested Builder and then fixed
 * by build(). The Builder keeps the application context, ids, flags, an adapter map and a set of
 * extra keys. The constructor copies the scalar fields and shares the builder's adapter map and
 * key set rather than copying them. It also creates a fresh LoadState and PendingAdTracker for
 * each config, and AdSdk.initialize later fills these in.
 */
package ad.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import Keys.Strings;

public final class AdConfig {
    public final String adUnitId;
    public final String appId;
    /**
     * This is the builder's own HashMap, not a copy, so adapters added to the builder after
     * build() are also visible here and can be changed through this field.
     */
    public final Map<String, AdEventBase> adapters;
    public final boolean autoRetry;
    public final Context appContext;
    public final String appKey;
    public final boolean debugEnabled;
    /**
     * An unmodifiable view over the builder's set, so it cannot be changed through the config.
     * Keys added to the builder's public extraKeys later still show up here.
     */
    public final Set<String> extraKeys;
    /**
     * Created new for each config; AdSdk.initialize gives it the init callback.
     */
    public final PendingAdTracker eventState;
    /**
     * Created new for each config; AdSdk.initialize sets its ready flag from stored preferences,
     * which default to true.
     */
    public final LoadState rewardState;
    public final String placementId;
    public final boolean preloadEnabled;
    public final boolean testEnabled;
    public final String unitId;
    public final String userId;

    /**
     * Defaults: autoRetry is true and every other flag is false. No setter exists for autoRetry or
     * extraKeys, so extraKeys is filled by adding to the public set directly.
     */
    public static class Builder {
        public String adUnitId;
        public final Map<String, AdEventBase> adapters = new HashMap();
        public boolean autoLoad = false;
        public boolean autoRetry = true;
        public final Context appContext;
        public String appId;
        public String appKey;
        public boolean debugEnabled = false;
        public final Set<String> extraKeys = new HashSet();
        public String placementId;
        public boolean preloadEnabled = false;
        public boolean testEnabled = false;
        public String unitId;
        public String userId;

        public Builder setAppId(@NonNull String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(@NonNull String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setTestEnabled(boolean testEnabled) {
            this.testEnabled = testEnabled;
            return this;
        }

        public Builder setAutoLoad(boolean autoLoad) {
            this.autoLoad = autoLoad;
            return this;
        }

        public Builder setPreloadEnabled(boolean preloadEnabled) {
            this.preloadEnabled = preloadEnabled;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Only the application context is kept, so a config never holds an Activity. A null
         * context throws a NullPointerException here.
         */
        public Builder(@NonNull Context context) {
            this.appContext = context.getApplicationContext();
        }

        public Builder setUnitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        /**
         * HashMap.put replaces any adapter already stored under the same decoded key. Each add
         * method therefore keeps only the last adapter given for its key.
         */
        public Builder addDefaultAdapter(AdEventBase adEventBase) {
            this.adapters.put(Strings.decode("", ""), adEventBase);
            return this;
        }

        public Builder addSecondaryAdapter(AdEventBase adEventBase) {
            this.adapters.put(Strings.decode("", ""), adEventBase);
            return this;
        }

        public Builder addTertiaryAdapter(AdEventBase adEventBase) {
            this.adapters.put(Strings.decode("", ""), adEventBase);
            return this;
        }

        public Builder addAdapter(AdEventBase adEventBase) {
            this.adapters.put(Strings.decode("", ""), adEventBase);
            return this;
        }

        /**
         * Can be called more than once, and every resulting config shares this builder's adapter
         * map and extraKeys set.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }

        /**
         * Static accessors that read the builder's fields directly. The AdConfig constructor uses
         * some of them.
         */
        public static boolean isDebugEnabled(Builder builder) {
            return builder.debugEnabled;
        }

        public static Context getAppContext(Builder builder) {
            return builder.appContext;
        }

        public static Set getExtraKeys(Builder builder) {
            return builder.extraKeys;
        }

        public static String getPlacementId(Builder builder) {
            return builder.placementId;
        }

        public static String getUnitId(Builder builder) {
            return builder.unitId;
        }

        public static String getAdUnitId(Builder builder) {
            return builder.adUnitId;
        }

        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getAppKey(Builder builder) {
            return builder.appKey;
        }

        public static boolean isTestEnabled(Builder builder) {
            return builder.testEnabled;
        }

        public static boolean isAutoLoad(Builder builder) {
            return builder.autoLoad;
        }

        public static boolean isPreloadEnabled(Builder builder) {
            return builder.preloadEnabled;
        }

        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public static boolean isAutoRetry(Builder builder) {
            return builder.autoRetry;
        }
    }

    public AdConfig(Builder builder) {
        this.appContext = builder.appContext;
        this.appId = Builder.getAppId(builder);
        this.appKey = builder.appKey;
        this.debugEnabled = builder.debugEnabled;
        this.testEnabled = builder.testEnabled;
        Builder.isAutoLoad(builder);
        this.preloadEnabled = builder.preloadEnabled;
        this.autoRetry = builder.autoRetry;
        this.userId = builder.userId;
        // Wrapping gives a read-only view over the builder's set, not a snapshot.
        this.extraKeys = Collections.unmodifiableSet(builder.extraKeys);
        this.adapters = builder.adapters;
        this.rewardState = new LoadState();
        this.eventState = new PendingAdTracker();
        this.placementId = builder.placementId;
        this.adUnitId = builder.adUnitId;
        this.unitId = builder.unitId;
    }
}
