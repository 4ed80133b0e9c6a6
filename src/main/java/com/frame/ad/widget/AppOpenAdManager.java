/*
 * Keeps one shared manager that loads AppLovin app-open ads, shows them at launch and on return to
 * the app, and limits them with four integer counters stored through StorageManager. At launch,
 * showSplashAd checks the splash counters, can place a SplashAdView over the screen, loads a fresh
 * MaxAppOpenAd and races it against a 3-second timeout. The adLoading, adShown and pendingShow
 * flags are shared with the callback classes. For returns, init registers lifecycle callbacks, and
 * a stop followed by a foreground resume calls consumeAdCount, which may call showAd with the ad
 * queued by loadAd or fall back to a SplashAdView banner.
 */
package com.frame.ad.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.LinkedList;
import java.util.List;

import manager.AppOpenAdSettings;

import app.ads.hook.AdCallback;

import app.ads.cache.AdPreloader;

import text.Strings;

import util.Analytics;
import util.ActivityUtil;

import storage.StorageManager;

public class AppOpenAdManager {
    public static AppOpenAdManager instance;
    
    /**
     * Storage keys for the four counters, each built once at class load. consumeAdCount maps
     * (isSplash, isSpecial) to them: (true,true) splash, (true,false) primary, (false,true)
     * secondary, (false,false) fallback.
     */
    public static final String splashKey = Analytics.combine(Strings.concat("", ""), Strings.concat("", ""));
    public static final String secondaryKey = Analytics.combine(Strings.concat("", ""), Strings.concat("", ""));
    public static final String primaryKey = Analytics.combine(Strings.concat("", ""), Strings.concat("", ""));
    public static final String fallbackKey = Analytics.combine(Strings.concat("", ""), Strings.concat("", ""));
    
    /**
     * Set by init and read only by showBanner, which passes them to SplashAdView.show;
     * showSplashAd uses its own parameters instead.
     */
    public String adUnitId;
    public int adPosition;
    
    /**
     * Last resumed activity. showAd, the loadAd calls from consumeAdCount and refreshAd, and the
     * banner all work against it rather than against a passed-in activity.
     */
    public Activity currentActivity;
    
    /**
     * Static queue of preloaded ads. loadAd adds only while it is empty, so that path puts at most
     * one ad in it, and showAd removes the head before showing.
     */
    public static final LinkedList<MaxAppOpenAd> adQueue = new LinkedList<>();
    
    /**
     * Guards init so the lifecycle callbacks are registered with the Application only once.
     */
    public boolean callbacksRegistered = false;
    /**
     * Set true by handleSplashTimeout after 3 seconds, after which the splash listener's
     * onAdLoaded will not show a late ad; reset to false at the start of each showSplashAd.
     */
    public boolean adLoading = false;
    /**
     * Set by SplashViewCallback.onViewShown once the overlay is visible; it makes the timeout
     * dismiss the overlay instead of calling onViewHidden.
     */
    public boolean pendingShow = false;
    /**
     * True once the splash onAdLoaded path starts showing the app-open ad, and false again after a
     * display failure; the timeout checks it so it does not hide or dismiss over a shown ad.
     */
    public boolean adShown = false;
    /**
     * Set when an activity stop leaves the process cached, and used up by the next resume at
     * foreground importance, so only a stop of that kind arms an ad on resume.
     */
    public boolean resumePending = false;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // Recorded before the check so that consumeAdCount and showAd work with the activity
            // now on screen.
            currentActivity = activity;
            
            // resumePending marks a stop that left the process cached, and isForeground confirms
            // the process is now at foreground importance. Clearing the flag first means one
            // return uses at most one count.
            if (isForeground() && resumePending) {
                resumePending = false;
                
                String logText = Strings.concat("", "");
                String logKey = Strings.concat("", "");
                Analytics.combine(logText, logKey);
                String show = Strings.concat("", "");
                String check = Strings.concat("", "");
                Analytics.combine(show, check);
                // Non-splash, non-special: takes one from the fallback counter and, when that
                // reaches zero, may show an ad through showAd.
                consumeAdCount(false, false);
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // The check runs on the main thread 100 ms after the stop, so it reads the process
            // importance at that later moment rather than inside the stop callback.
            mainHandler.postDelayed(() -> {
                if (isProcessForeground()) {
                    String startText = Strings.concat("", "");
                    String startKey = Strings.concat("", "");
                    Analytics.combine(startText, startKey);
                    String loopText = Strings.concat("", "");
                    String loopKey = Strings.concat("", "");
                    Analytics.combine(loopText, loopKey);
                    resumePending = true;
                }
            }, 100);
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        
        }
    };

    /**
     * Main-thread handler for the delayed stop check, the 3-second splash timeout and the 5-second
     * close delays in the callback classes.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the shared instance on the first call; the callback classes reach the same object
     * through the manager reference they are given.
     */
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    /**
     * Used by the stop callback: finds this app's process by package name and returns true only
     * when its importance is exactly IMPORTANCE_CACHED. Any other importance, no matching entry,
     * or a null process list gives false.
     */
    public static boolean isProcessForeground() {
        ActivityManager activityManager = (ActivityManager) AppOpenAdSettings.getInstance().getApplication()
                .getSystemService(Analytics.combine(Strings.concat("", ""), Strings.concat("", "")));
        
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            String targetProcess = AppOpenAdSettings.getInstance().getApplication().getPackageName();
            if (processInfo.processName.equals(targetProcess)) {
                int importance = processInfo.importance;
                // 400 is the background/cached importance level
                if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                    return true;
                }
                // Only the first process whose name matches the package is examined.
                break;
            }
        }
        return false;
    }

    /**
     * Returns the remaining count under the splash key when isSplash is true, otherwise under the
     * secondary key, with 0 as the default. In debug builds each call first resets the counters:
     * primary and fallback to 0, splash to getSplashMaxCount and secondary to getMaxShowCount. The
     * value returned there is therefore the configured maximum.
     */
    public final int getAdCount(boolean isSplash) {
        if (ActivityUtil.isDebugBuild()) {
            String text = Strings.concat("", "");
            String tag = Strings.concat("", "");
            Analytics.combine(text, tag);
            String alwaysText = Strings.concat("", "");
            String alwaysTag = Strings.concat("", "");
            Analytics.combine(alwaysText, alwaysTag);
            
            StorageManager.getInstance().putInt(primaryKey, 0, true);
            StorageManager.getInstance().putInt(fallbackKey, 0, true);
            int splashMax = AppOpenAdSettings.getInstance().getSplashMaxCount();
            StorageManager.getInstance().putInt(splashKey, splashMax, true);
            int showCount = AppOpenAdSettings.getInstance().getMaxShowCount();
            StorageManager.getInstance().putInt(secondaryKey, showCount, true);
        }
        
        int count = 0;
        if (isSplash) {
            int defaultValue = 0;
            count = StorageManager.getInstance().getInt(splashKey, defaultValue);
        } else {
            int defaultValue = 0;
            count = StorageManager.getInstance().getInt(secondaryKey, defaultValue);
        }
        
        String msg1 = Strings.concat("", "");
        String tag2 = Strings.concat("", "");
        Analytics.combine(msg1, tag2);
        String msg2 = Strings.concat("", "");
        String tag3 = Strings.concat("", "");
        Analytics.combine(msg2, tag3);
        
        return count;
    }

    /**
     * Listener for ads queued by loadAd. It only reports events and touches neither the queue nor
     * the counters, so a failed load leaves a not-ready ad queued until showAd polls it.
     */
    public final MaxAdListener createAdListener() {
        return new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                String msg1 = Strings.concat("", "");
                String msg2 = Strings.concat("", "");
                Analytics.combine(msg1, msg2);
                String msg3 = Strings.concat("", "");
                String msg4 = Strings.concat("", "");
                Analytics.combine(msg3, msg4);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                String msg1 = Strings.concat("", "");
                String msg2 = Strings.concat("", "");
                Analytics.combine(msg1, msg2);
                String msg3 = Strings.concat("", "");
                String msg4 = Strings.concat("", "");
                Analytics.combine(msg3, msg4);
                error.getCode();
                error.getMessage();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                String msg1 = Strings.concat("", "");
                String msg2 = Strings.concat("", "");
                Analytics.combine(msg1, msg2);
                String msg3 = Strings.concat("", "");
                String msg4 = Strings.concat("", "");
                Analytics.combine(msg3, msg4);
                error.getCode();
                error.getMessage();
            }
        };
    }

    /**
     * Shows the queued app-open ad on a return to the app and resets the counter named by
     * channelKey. It returns without doing anything unless both activity and currentActivity are
     * alive and the AppLovin SDK is initialized.
     */
    public final void showAd(String channelKey, Activity activity) {
        boolean isActivityValid = ActivityUtils.isActivityAlive(activity);
        if (!isActivityValid) {
            return;
        }
        
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        boolean isSdkReady = sdk.isInitialized();
        if (!isSdkReady) {
            return;
        }
        
        boolean isCurrentValid = ActivityUtils.isActivityAlive(currentActivity);
        if (!isCurrentValid) {
            return;
        }
        
        // The head is removed even when it is not ready, and loadAd runs straight after, so an
        // empty queue is refilled for the next show.
        MaxAppOpenAd adObj = adQueue.pollFirst();
        loadAd(currentActivity);
        
        if (adObj != null && adObj.isReady()) {
            adObj.showAd();
            // refreshAd(false) takes one from the secondary counter and preloads again while any
            // remain.
            refreshAd(false);
            int showDelay = AppOpenAdSettings.getInstance().getShowCount();
            // Resets the caller's counter to getShowCount. Example: with the fallback key and a
            // show count of 3, returns take it 3 to 2, 2 to 1, then 1 to 0, so the third return
            // after this show triggers the next ad.
            StorageManager.getInstance().putInt(channelKey, showDelay, true);
        } else if (AppOpenAdSettings.getInstance().isBannerEnabled()) {
            ViewGroup contentGroup = currentActivity.findViewById(android.R.id.content);
            ViewGroup contentView = (ViewGroup) contentGroup.getChildAt(0);
            if (contentView != null) {
                contentView.post(() -> {
                    showBanner(contentView, activity, channelKey);
                });
            }
        }
    }

    /**
     * Fills the container with a SplashAdView and shows it with the adPosition and adUnitId stored
     * by init. ViewCloseCallback removes it again, and ViewEventCallback handles its shown and
     * hidden events for channelKey.
     */
    private void showBanner(ViewGroup adContainer, Activity activity, String channelKey) {
        SplashAdView splashAdView = new SplashAdView(currentActivity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashAdView.setLayoutParams(layoutParams);
        
        adContainer.addView(splashAdView);
        
        AdPreloader.getInstance().preload(activity);
        
        ViewCloseCallback closeCallback = new ViewCloseCallback(activity, adContainer, splashAdView);
        ViewEventCallback eventCallback = new ViewEventCallback(this, channelKey, splashAdView);
        
        splashAdView.show(activity, adPosition, adUnitId, closeCallback, eventCallback);
    }

    /**
     * Takes one from the stored counter chosen by the two flags and reports whether that counter
     * has run out. Example for (true,false): primary 2 becomes 1 and returns false; primary 1
     * becomes 0 and returns true; primary 0 stays 0 and returns true.
     */
    public boolean consumeAdCount(boolean isSplash, boolean isSpecial) {
        String targetKey;
        
        if (isSplash) {
            if (isSpecial) {
                targetKey = splashKey;
            } else {
                targetKey = primaryKey;
            }
        } else {
            if (isSpecial) {
                targetKey = secondaryKey;
            } else {
                targetKey = fallbackKey;
            }
        }
        
        // A missing key reads as 0. A stored value of zero or below is not written back and counts
        // as 0 from here on.
        int remaining = StorageManager.getInstance().getInt(targetKey, 0);
        String logMsg = Strings.concat("", "");
        String logTag = Strings.concat("", "");
        Analytics.combine(logMsg, logTag);
        
        if (remaining > 0) {
            remaining--;
            StorageManager.getInstance().putInt(targetKey, remaining, true);
            
            String successMsg = Strings.concat("", "");
            String successTag = Strings.concat("", "");
            Analytics.combine(successMsg, successTag);
            String msg = Strings.concat("", "");
            String tag = Strings.concat("", "");
            Analytics.combine(msg, tag);
            
            StorageManager.getInstance().getInt(targetKey, 0);
            
            String completeMsg = Strings.concat("", "");
            String completeTag = Strings.concat("", "");
            Analytics.combine(completeMsg, completeTag);
        } else {
            remaining = 0;
        }
        
        // Keeps the preload queue filled whichever counter was used.
        if (adQueue.size() < 1) {
            loadAd(currentActivity);
        }
        
        boolean isRemainingZero = remaining == 0;
        // Only non-special calls can report that a counter ran out, so special calls, such as the
        // ones from refreshAd, always return false.
        boolean shouldShowCached = !isSpecial && isRemainingZero;
        
        // When a non-splash counter runs out, the ad is shown right here, but only while the
        // secondary counter is above 0. The fallback key is passed so showAd can reset it, and the
        // caller still gets false.
        if (shouldShowCached && !isSplash) {
            int cachedCount = getAdCount(false);
            if (cachedCount > 0) {
                showAd(targetKey, currentActivity);
            }
            return false;
        }
        
        // True only for a splash call whose primary counter is now 0.
        return shouldShowCached;
    }

    /**
     * Takes one from the splash or secondary counter, then preloads another ad if that counter
     * still has shows left; loadAd itself then checks the secondary count.
     */
    public final void refreshAd(boolean isSplash) {
        consumeAdCount(isSplash, true);
        if (getAdCount(isSplash) > 0) {
            loadAd(currentActivity);
        }
    }

    /**
     * Launch entry point; every early exit calls onViewHidden so the caller can go on. It needs a
     * positive splash count and a primary counter that consumeAdCount reports as run out; no count
     * is taken when the splash count is already 0.
     */
    public void showSplashAd(Activity activity, int adPos, String adUnit, AdCallback adCallback) {
        int splashCount = getAdCount(true);
        if (splashCount <= 0 || !consumeAdCount(true, false)) {
            adCallback.onViewHidden();
            return;
        }
        
        // A missing splash config or splash event also skips the ad.
        boolean hasEvent = AppOpenAdSettings.getInstance().getSplashConfig() != null
                && AppOpenAdSettings.getInstance().getSplashConfig().getSplashEvent1() != null;
        
        if (!hasEvent) {
            adCallback.onViewHidden();
            return;
        }
        
        boolean isActivityValid = ActivityUtils.isActivityAlive(activity);
        if (!isActivityValid) {
            adCallback.onViewHidden();
            return;
        }
        
        // Resets the per-attempt flags so that state from an earlier splash does not block this
        // one.
        adLoading = false;
        adShown = false;
        // One-element arrays let the posted view creation, the timeout and the callbacks share a
        // view that does not exist yet when they are set up.
        SplashAdView[] viewArray = new SplashAdView[] { null };
        boolean splashEnabled = AppOpenAdSettings.getInstance().isSplashEnabled();
        
        if (splashEnabled) {
            ViewGroup contentGroup = activity.findViewById(android.R.id.content);
            
            ViewGroup[] groupArray = new ViewGroup[] { null };
            ViewGroup contentView = (ViewGroup) contentGroup.getChildAt(0);
            groupArray[0] = contentView;
            
            ViewGroup rootView = groupArray[0];
            if (rootView != null) {
                // Posted to the root's queue; if the content view has no child, no overlay is
                // created.
                rootView.post(() -> createSplashView(viewArray, activity, groupArray, adPos, adUnit, adCallback));
            }
        }
        
        // Runs 3 s later whatever the load does; see handleSplashTimeout.
        mainHandler.postDelayed(() -> handleSplashTimeout(adCallback, viewArray), 3000L);
        
        String initMsg = Strings.concat("", "");
        String initTag = Strings.concat("", "");
        Analytics.combine(initMsg, initTag);
        
        String waitMsg = Strings.concat("", "");
        String waitTag = Strings.concat("", "");
        Analytics.combine(waitMsg, waitTag);
        
        // Loaded directly rather than taken from adQueue, using the settings' ad unit id; the
        // adUnit parameter only goes to the overlay.
        MaxAppOpenAd adObject = new MaxAppOpenAd(AppOpenAdSettings.getInstance().getAdUnitId(), activity);
        
        adObject.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                String msg1 = Strings.concat("", "");
                String msg2 = Strings.concat("", "");
                Analytics.combine(msg1, msg2);
                String msg3 = Strings.concat("", "");
                String msg4 = Strings.concat("", "");
                Analytics.combine(msg3, msg4);
                
                AppLovinSdk sdkInstance = AppLovinSdk.getInstance(activity);
                boolean isReady = sdkInstance.isInitialized();
                if (!isReady) {
                    return;
                }
                
                boolean objReady = adObject.isReady();
                if (!objReady) {
                    return;
                }
                
                // adLoading is true once the timeout has run, so an ad that finishes loading after
                // 3 s is dropped.
                if (adLoading) {
                    return;
                }
                
                // Takes one from the splash counter before display and marks the ad shown, so the
                // timeout leaves this flow alone.
                refreshAd(true);
                adShown = true;
                
                // Resets a further counter to getMaxCount, then removes another key; both keys are
                // built the same way as the static ones.
                StorageManager.getInstance().putInt(Analytics.combine(Strings.concat("", ""), Strings.concat("", "")),
                        AppOpenAdSettings.getInstance().getMaxCount(), true);
                String cleanMsg1 = Strings.concat("", "");
                String cleanMsg2 = Strings.concat("", "");
                Analytics.combine(cleanMsg1, cleanMsg2);
                String cleanMsg3 = Strings.concat("", "");
                String cleanMsg4 = Strings.concat("", "");
                Analytics.combine(cleanMsg3, cleanMsg4);
                StorageManager.getInstance().remove(Analytics.combine(Strings.concat("", ""), Strings.concat("", "")));
                
                adObject.showAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Closing the app-open ad ends the splash by forwarding onClose to the caller.
                adCallback.onClose();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                String msg1 = Strings.concat("", "");
                String msg2 = Strings.concat("", "");
                Analytics.combine(msg1, msg2);
                String msg3 = Strings.concat("", "");
                String msg4 = Strings.concat("", "");
                Analytics.combine(msg3, msg4);
                error.getCode();
                error.getMessage();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                String msg1 = Strings.concat("", "");
                String msg2 = Strings.concat("", "");
                Analytics.combine(msg1, msg2);
                String msg3 = Strings.concat("", "");
                String msg4 = Strings.concat("", "");
                Analytics.combine(msg3, msg4);
                error.getCode();
                error.getMessage();
                // A failed display clears adShown, so a timeout that has not run yet will still
                // call onViewHidden or dismiss the overlay.
                adShown = false;
            }
        });
        
        adObject.loadAd();
    }

    /**
     * Stores the overlay position and unit id on every call, registers the lifecycle callbacks
     * only on the first call, and starts a preload for the top activity. Ads on return to the app
     * depend on this, since only those callbacks set resumePending and currentActivity.
     */
    public void init(int adPos, String adUnit) {
        adUnitId = adUnit;
        adPosition = adPos;
        
        if (callbacksRegistered) {
            return;
        }
        
        callbacksRegistered = true;
        Application app = AppOpenAdSettings.getInstance().getApplication();
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        
        Activity topActivity = ActivityUtils.getTopActivity();
        loadAd(topActivity);
    }

    /**
     * Same lookup as isProcessForeground, but it matches IMPORTANCE_FOREGROUND and keeps scanning
     * every entry with the package name instead of stopping at the first.
     */
    public boolean isForeground() {
        ActivityManager activityManager = (ActivityManager) AppOpenAdSettings.getInstance().getApplication()
                .getSystemService(Analytics.combine(Strings.concat("", ""), Strings.concat("", "")));
        
        Application app = AppOpenAdSettings.getInstance().getApplication();
        String packageName = app.getPackageName();
        
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        if (processList == null) {
            return false;
        }
        
        for (ActivityManager.RunningAppProcessInfo info : processList) {
            if (info.processName.equals(packageName)) {
                // 100 is the foreground importance level
                int expectedLevel = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                int currentLevel = info.importance;
                if (currentLevel == expectedLevel) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Preloads at most one app-open ad into adQueue. It acts only when the activity is alive, the
     * queue is empty, the secondary count is above 0 and the ad unit is not restricted. The ad is
     * queued as soon as loading starts, before it has loaded, which is why showAd checks isReady.
     */
    public void loadAd(Activity activity) {
        boolean isActivityValid = ActivityUtils.isActivityAlive(activity);
        if (!isActivityValid) {
            return;
        }
        
        String logMsg1 = Strings.concat("", "");
        String logMsg2 = Strings.concat("", "");
        Analytics.combine(logMsg1, logMsg2);
        String logMsg3 = Strings.concat("", "");
        String logMsg4 = Strings.concat("", "");
        Analytics.combine(logMsg3, logMsg4);
        
        if (adQueue.size() < 1 && getAdCount(false) > 0 && adQueue.size() <= getAdCount(false)
                && !ActivityUtil.isRestricted(AppOpenAdSettings.getInstance().getAdUnitId())) {
            MaxAppOpenAd adObject = new MaxAppOpenAd(AppOpenAdSettings.getInstance().getAdUnitId(), activity);
            
            MaxAdListener listener = createAdListener();
            adObject.setListener(listener);
            
            adObject.loadAd();
            adQueue.add(adObject);
            
            String loadingMsg1 = Strings.concat("", "");
            String loadingMsg2 = Strings.concat("", "");
            Analytics.combine(loadingMsg1, loadingMsg2);
            String loadingMsg3 = Strings.concat("", "");
            String loadingMsg4 = Strings.concat("", "");
            Analytics.combine(loadingMsg3, loadingMsg4);
        }
    }
    
    /**
     * Runs 3 s after showSplashAd. It sets adLoading so a later load is ignored. Then, unless the
     * ad is already shown, it either calls onViewHidden or, if the overlay has reported itself
     * shown (pendingShow), dismisses the overlay instead.
     */
    private void handleSplashTimeout(AdCallback adCallback, SplashAdView[] viewArray) {
        boolean splashEnabled = AppOpenAdSettings.getInstance().isSplashEnabled();
        
        if (!splashEnabled) {
            adLoading = true;
            if (!adShown) {
                adCallback.onViewHidden();
            }
            return;
        }
        
        adLoading = true;
        if (pendingShow) {
            if (!adShown) {
                int showCount = AppOpenAdSettings.getInstance().getMaxCount();
                // Writes getMaxCount to the primary counter, then removes that key again before
                // dismissing the overlay.
                StorageManager.getInstance().putInt(primaryKey, showCount, true);
                String cleanMsg1 = Strings.concat("", "");
                String cleanMsg2 = Strings.concat("", "");
                Analytics.combine(cleanMsg1, cleanMsg2);
                String cleanMsg3 = Strings.concat("", "");
                String cleanMsg4 = Strings.concat("", "");
                Analytics.combine(cleanMsg3, cleanMsg4);
                StorageManager.getInstance().remove(primaryKey);
                SplashAdView splashView = viewArray[0];
                splashView.dismiss();
            }
        } else {
            if (!adShown) {
                adCallback.onViewHidden();
            }
        }
    }
    
    /**
     * Runs on the root view's queue: adds a full-size SplashAdView to the root, stores it in
     * viewArray for the timeout and callbacks, preloads, and shows it with the caller's position
     * and unit id. SplashCloseCallback removes it and forwards closes to adCallback, and
     * SplashViewCallback sets the manager's pendingShow.
     */
    private void createSplashView(SplashAdView[] viewArray, Activity activity, ViewGroup[] groupArray, int adPos, String adUnit, AdCallback adCallback) {
        viewArray[0] = new SplashAdView(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewArray[0].setLayoutParams(layoutParams);
        
        SplashAdView splashView = viewArray[0];
        ViewGroup rootGroup = groupArray[0];
        rootGroup.addView(splashView);
        
        AdPreloader.getInstance().preload(activity);
        
        SplashCloseCallback closeCallback = new SplashCloseCallback(activity, groupArray, viewArray, adCallback);
        SplashViewCallback viewCallback = new SplashViewCallback(this, viewArray);
        
        viewArray[0].show(activity, adPos, adUnit, closeCallback, viewCallback);
    }
}
