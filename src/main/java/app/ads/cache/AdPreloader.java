/*
 * Keeps a bounded queue of preloaded ads for a single shared instance, filling it through the ad
 * SDK and handing ads out one at a time. Callers use preload or tryLoad to start filling, and
 * pollAd to take the oldest ad. tryLoad applies the guards, and loadAd marks a load in flight and
 * stamps lastLoadTime. On success the callback queues the ad, notifies listeners and chains
 * another load until maxSize ads are held. On failure it schedules a retry with backoff back
 * through tryLoad. isLoading, lastLoadTime and retryCount are shared state between these paths and
 * the callbacks.
 */
package app.ads.cache;

import android.app.Activity;
import android.os.Handler;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ad.manager.AdContext;

import ad.core.ErrorCallback;
import ad.core.AdSdk;
import ad.core.AdLoadParams;
import ad.core.AdAdapterHolder;

import Keys.Strings;

import util.Analytics;
import util.ActivityUtil;

public class AdPreloader {
    public static AdPreloader instance;
    /**
     * Capacity of the queue; tryLoad stops and the success callback stops chaining once this many
     * ads are held, and 0 makes pollAd return null at once.
     */
    public int maxSize = 3;
    public final List<AdAdapterHolder> loadedAds = new LinkedList<>();
    public final Set<ErrorCallback> listeners = new HashSet<>();
    public int retryCount = 0;
    public boolean isLoading = false;
    public boolean autoPreload = true;
    public boolean retryEnabled = true;
    /**
     * Set at construction, so the 30-second in-flight window in tryLoad is measured from creation
     * until the first loadAd call restamps it.
     */
    public long lastLoadTime = System.currentTimeMillis();

    /**
     * Returns singleton instance of AdPreloader.
     */
    public static AdPreloader getInstance() {
        // Created lazily on the first call; later calls return the same object.
        if (instance == null) {
            instance = new AdPreloader();
        }
        return instance;
    }

    private void loadWithDefaults(Activity activity) {
        tryLoad(activity, Analytics.log(Strings.decode("", ""), Strings.decode("", "")));
    }

    public void tryLoad(Activity activity, String adUnitId) {
        if (!ActivityUtil.isActive(activity)) {
            return;
        }
        // A full queue means nothing more is requested, so extra calls to tryLoad or preload are
        // harmless.
        if (loadedAds.size() >= maxSize) {
            return;
        }

        // Auto-recover from stuck loading state after 30s timeout
        if (loadedAds.isEmpty()) {
            long now = System.currentTimeMillis();
            if (now - lastLoadTime > 30000) {
                isLoading = false;
            }
        }

        // A load started under 30 s ago blocks a new one; after 30 s a fresh load is issued even
        // if the earlier callback never arrived.
        if (isLoading) {
            if (System.currentTimeMillis() - lastLoadTime < 30000) {
                Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
                return;
            }
        }
        loadAd(activity, adUnitId);
    }

    public void preload(Activity activity) {
        tryLoad(activity, null);
    }

    public AdAdapterHolder pollAd(Activity activity) {
        if (maxSize == 0) {
            return null;
        }
        if (!loadedAds.isEmpty()) {
            // Hands out the oldest ad first, since the success callback appends to the end.
            return loadedAds.remove(0);
        }
        if (autoPreload) {
            // With maxSize 3 the threshold is 3 / 2 = 1, so an empty queue schedules a reload
            // after 1.5 s.
            int threshold = maxSize / 2;
            if (loadedAds.size() <= threshold) {
                new Handler().postDelayed(() -> loadWithDefaults(activity), 1500);
            }
        }
        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
        loadedAds.size();
        return null;
    }

    public final void loadAd(Activity activity, String adUnitId) {
        if (!AdSdk.isSessionActive()) {
            return;
        }

        // Set before the SDK call so concurrent tryLoad calls see the load as in flight.
        isLoading = true;
        lastLoadTime = System.currentTimeMillis();
        // The request uses the unit id from AdContext, not adUnitId; adUnitId is only passed on to
        // chained and retried loads.
        AdLoadParams config = new AdLoadParams.Builder()
                .setUnitId(AdContext.getInstance().getUnitId())
                .setAutoPlay(false)
                .build();

        if (AdSdk.isSessionActive()) {
            AdSdk.getSdkInstance().loadAd(activity, config, new ErrorCallback() {
                @Override
                public void onLoaded(String msg) {
                    retryCount = 0;
                    AdAdapterHolder holder = AdSdk.getSdkInstance()
                            .getAd(activity, AdContext.getInstance().getUnitId());
                    loadedAds.add(holder);
                    if (listeners.size() > 0) {
                        // Listeners are iterated over a copy, so a listener that calls addListener
                        // during onLoaded does not disturb the loop.
                        Set<ErrorCallback> snapshot = new HashSet<>(listeners);
                        Iterator<ErrorCallback> iter = snapshot.iterator();
                        while (iter.hasNext()) {
                            iter.next().onLoaded(msg);
                        }
                    }
                    if (loadedAds.size() < maxSize) {
                        Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
                        // Chains the next request directly through loadAd, skipping tryLoad's
                        // guards, until the queue reaches maxSize.
                        loadAd(activity, adUnitId);
                        return;
                    }
                    Analytics.log(Strings.decode("", ""), Strings.decode("", ""));
                    isLoading = false;
                }

                @Override
                public void onError(String msg) {
                    isLoading = false;
                    retryCount++;
                    if (!retryEnabled) {
                        return;
                    }
                    // Exponential backoff, capped at 2^7 seconds
                    long retryDelayMs = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d,
                            Math.min(7, retryCount)));
                    new Handler().postDelayed(() -> retryLoad(activity, adUnitId),
                            retryDelayMs);
                }

                private void retryLoad(Activity activity, String adUnitId) {
                    // Retries go through tryLoad so the activity, capacity and in-flight checks
                    // apply again.
                    tryLoad(activity, adUnitId);
                }
            });
        }
    }

    public int getLoadedCount() {
        return loadedAds.size();
    }

    public void addListener(ErrorCallback listener) {
        listeners.add(listener);
    }
}
