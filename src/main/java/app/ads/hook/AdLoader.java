package app.ads.hook;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.frame.ad.bean.AdInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Registry of the loaded ads (sid -> AdInfo) that the ad SDK reports, and of the reporters waiting on them. */
public final class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    private final Map<String, AdInfo> ads = new LinkedHashMap<>();
    private final Set<AdEventReporter> listeners = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<AdEventReporter> waiters = Collections.newSetFromMap(new WeakHashMap<>());

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    /** Called by the ad SDK when an ad has loaded. */
    public synchronized void onAdLoaded(AdInfo info) {
        ads.put(info.getSid(), info);
    }

    public synchronized void addListener(AdEventReporter listener) {
        listeners.add(listener);
    }

    public synchronized void addWaiter(AdEventReporter waiter) {
        waiters.add(waiter);
    }

    public synchronized AdInfo findAdInfo(String sid) {
        return ads.get(sid);
    }

    public synchronized AdInfo getAd(String sid) {
        return ads.get(sid);
    }

    /** The loaded ads, for event reports. */
    public synchronized Object getLoadInfo() {
        return ads.keySet().toString();
    }

    /** The loaded ad with the highest revenue, or null. */
    public synchronized AdInfo getCurrentAd() {
        AdInfo best = null;
        for (AdInfo info : ads.values()) {
            if (best == null || info.getRevenue() > best.getRevenue()) best = info;
        }
        return best;
    }

    public synchronized boolean isLoaded(AdInfo info) {
        return info != null && ads.get(info.getSid()) == info;
    }

    public synchronized void removeAd(String sid) {
        ads.remove(sid);
    }

    /** The ad has been shown: it is no longer available, and nobody waits on it. */
    public synchronized void onAdFinished(String sid) {
        ads.remove(sid);
        waiters.clear();
    }
}
