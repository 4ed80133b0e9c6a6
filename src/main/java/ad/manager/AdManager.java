/*
 * Loads, shows and refreshes ads for named units through AdSdk and AdLoader, and places banner and
 * bottom native ad views in an activity's content frame. requestAdInternal loads a unit the SDK
 * does not report as ready. It wraps the caller's reporter in one that clears shared flags,
 * retries on failure, and either shows the loaded ad or hands it to AdLoader.addWaiter. loadAd
 * shows a ready unit or falls back to requestAdInternal with a show request, and showAd chooses a
 * unit from AdLoader's current ad and reloads the other placement. Retry counters, the
 * pending-show flag and the stored reporter are static fields shared by every request and
 * callback. The view helpers post their work to the UI thread and remove any earlier view before
 * adding a new one.
 */
package ad.manager;

import android.app.Activity;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.frame.ad.R;
import com.frame.ad.bean.AdInfo;
import com.frame.ad.widget.BannerAdView;
import com.frame.ad.widget.DialogBottomNativeAdView;

import java.util.Set;

import app.ads.hook.AdLoader;
import app.ads.hook.AdEventReporter;

import ad.core.AdSdk;
import ad.core.AdLoadParams;

import strings.Strings;

import util.Analytics;
import util.ActivityUtil;

import app.util.StringUtils;

/**
 * AdManager - 广告管理器
 * 负责广告的加载、预加载、更新、显示等
 */
public class AdManager {
    /**
     * Created on first use by getInstance; showAd checks isActive through this shared instance.
     */
    public static AdManager instance;

    /**
     * When false, showAd reports an error to its listener at once and neither loads nor shows
     * anything.
     */
    public boolean active = true;
    /**
     * Failure counter for requestAdInternal loads, shared by every unit. A successful matching
     * load or a third consecutive failure resets it to 0.
     */
    public static int retryCount = 0;
    /**
     * Cleared by the requestAdInternal callbacks when an attempt ends by play end, impression or
     * error.
     */
    public static boolean loading = false;
    /**
     * One-shot gate: the first matching load callback that finds either placement ready clears it
     * and calls AdContext.refresh, so the refresh does not repeat until something sets it true
     * again.
     */
    public static boolean enabled = true;
    /**
     * Together with pendingShow, decides whether a newly loaded ad is shown at once or handed to
     * AdLoader's waiter list.
     */
    public static boolean adsEnabled = true;
    /**
     * Failure counter for preloadAd's retry loop, kept apart from retryCount but held to the same
     * limit of three.
     */
    public static int bannerCount;
    /**
     * Reporter of the latest request that asked for a show or passed a reporter. requestAdInternal
     * callbacks read it through getListener when an event arrives, so events reach whichever
     * reporter is stored at that moment.
     */
    public static AdEventReporter listener;
    /**
     * True while a caller waits for a loaded ad to be shown. The load callback clears it just
     * before calling showCachedAd.
     */
    public static boolean pendingShow = false;

    /**
     * Checks null again inside the class lock, so two threads that both pass the first check still
     * build only one instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void handlePairs(Set<Pair<String, String>> pairs) {
    }

    /**
     * Ignores a null activity; otherwise starts background loads for both the dialog and banner
     * placements through preloadAds type 0.
     */
    public void removeAds(Activity activity) {
        if (activity == null) {
            return;
        }
        preloadAds(activity, 0);
    }


    /**
     * Makes sure unit keyId has a loaded ad and, when pendingShow is true, shows it once it is
     * ready. An inactive SDK session ends the call with listener.onError. If the SDK already
     * reports keyId as ready, nothing is loaded; the ad is shown through loadAd only when a show
     * was asked for.
     */
    public final void requestAdInternal(Activity activity, boolean pendingShow, String keyId, AdEventReporter listener) {

        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
        if (!AdSdk.isSessionActive()) {
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            if (listener != null) {
                listener.onError(keyId);
            }
            return;
        }

        // A background request (false, null) must not overwrite the stored flag and reporter, or a
        // caller still waiting for an earlier show would lose its callbacks.
        if (pendingShow || listener != null) {
            AdManager.pendingShow = pendingShow;
            this.listener = listener;
        }

        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

        if (AdSdk.getSdkInstance().isKeyEnabled(keyId)) {
            if (pendingShow) {
                loadAd(activity, keyId, listener);
            }
            return;
        }

        // Unit id is the only load parameter set.
        AdLoadParams config = new AdLoadParams.Builder().setUnitId(keyId).build();
        // Wrapper passed to the SDK load. It keeps the shared state in step and forwards events to
        // the static reporter, not to the listener argument.
        AdEventReporter listener1 = new AdEventReporter() {
            @Override
            public void reportRevenue(String placement, String providerId, String errorCode, double cpm, String providerName, String termId) {
                super.reportRevenue(placement, providerId, errorCode, cpm, providerName, termId);
                if (getListener() != null) {
                    getListener().reportRevenue(placement, providerId, errorCode, cpm, providerName, termId);
                }
            }

            @Override
            public void onPlayEnd(String keyId) {
                super.onPlayEnd(keyId);
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                AdManager.setLoading(false);
                if (getListener() != null) {
                    getListener().onPlayEnd(keyId);
                }
            }

            @Override
            public void reportClick(String placement, String adId, String errorCode, String ques) {
                super.reportClick(placement, adId, errorCode, ques);
                if (getListener() != null) {
                    getListener().reportClick(placement, adId, errorCode, ques);
                }
            }

            @Override
            public void reportImpression2(String placement, String providerId, String errorCode, double cpm, String providerName, String termId) {
                super.reportImpression2(placement, providerId, errorCode, cpm, providerName, termId);
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                AdManager.isPendingShow();

                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                AdManager.isAdsEnabled();

                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                // Only an event for this request's unit counts; an empty placement is rejected
                // before equals. Any other event is only logged.
                if (!ActivityUtil.isEmpty(placement) && keyId.equals(placement)) {
                    AdManager.setLoading(false);
                    // A matching load is a success, so the shared failure count starts again from
                    // 0.
                    setRetryCount(0);
                    if (AdSdk.getSdkInstance().isKeyEnabled(placement)) {
                        if (isPendingShow() && isAdsEnabled()) {
                            // Cleared before the show, so a second load event cannot show a second
                            // ad for the same request.
                            AdManager.pendingShow = false;
                            AdSdk.getSdkInstance().showCachedAd(activity, null, keyId, this);
                        } else {
                            // Loaded but not wanted now, so the wrapper is queued with AdLoader
                            // for a later show.
                            AdLoader.getInstance().addWaiter(this);
                        }
                    } else {
                        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                    }
                } else {
                    Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                    Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                }

                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                AdManager.isEnabled();

                // Runs for every load event, matching or not. AdContext.refresh runs the first
                // time either placement reports ready while the gate is open.
                if (AdManager.isEnabled() && hasAvailableAd()) {
                    AdManager.setEnabled(false);
                    AdContext.getInstance().refresh();
                }
            }

            @Override
            public void reportImpression(String placement, String providerId, String errorCode, double cpm, String providerName, String termId) {
                super.reportImpression(placement, providerId, errorCode, cpm, providerName, termId);
                AdManager.setLoading(false);
                if (getListener() != null) {
                    getListener().reportImpression(placement, providerId, errorCode, cpm, providerName, termId);
                }
                // After an impression, starts a background reload of the same unit so the next
                // show has an ad ready. It passes false and null, so the stored reporter and flag
                // stay as they are.
                requestAdInternal(activity, false, keyId, null);
            }

            @Override
            public void onError(String adKeyId) {
                super.onError(adKeyId);
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                AdManager.setLoading(false);
                // The increment returns the old value, so the check below reads the new count.
                // From 0, the first and second failures bring it to 1 and 2 and each sends a new
                // request. The third brings it to 3, which resets it and passes the error on, so a
                // unit gets three load attempts in a row.
                AdManager.nextRetryCount();
                // 失败后最多重试三次
                if (AdManager.getRetryCount() < 3) {
                    // Passes the current static flag and reporter, so a caller that was waiting
                    // for a show still gets it if a later attempt succeeds.
                    requestAdInternal(activity, AdManager.isPendingShow(), keyId, AdManager.getListener());
                } else {
                    AdManager.setRetryCount(0);
                    if (getListener() != null) {
                        getListener().onError(adKeyId);
                    }
                }
            }

        };

        // The wrapper is registered with AdLoader before the SDK load starts.
        AdLoader.getInstance().addListener(listener1);
        AdSdk.getSdkInstance().loadAd(activity, config, listener1);
    }


    /**
     * Type 1 loads the dialog placement, type 2 the banner placement, and any other value, 0
     * included, both. All are background loads with no show and no reporter.
     */
    public void preloadAds(Activity activity, int adType) {
        if (activity == null) {
            return;
        }
        if (adType == 1) {
            requestAdInternal(activity, false, AdContext.getInstance().getDialogPlacement(), null);
        } else if (adType == 2) {
            requestAdInternal(activity, false, AdContext.getInstance().getBannerPlacement(), null);
        } else {
            requestAdInternal(activity, false, AdContext.getInstance().getDialogPlacement(), null);
            requestAdInternal(activity, false, AdContext.getInstance().getBannerPlacement(), null);
        }
    }

    public final boolean isActive() {
        return active;
    }

    /**
     * Shows an ad for the unit of AdLoader's current ad when the SDK reports that unit as ready.
     * For either of two ad types it also refreshes one placement: the first type replaces the
     * banner ad and the second the dialog ad. With no current ad, an empty sid or a unit that is
     * not ready, it requests both placements with a show pending and the same listener.
     */
    public void showAd(Activity activity, AdEventReporter listener) {
        if (!AdManager.getInstance().isActive()) {
            if (listener != null) {
                listener.onError("");
            }
            return;
        }
        AdInfo ad = AdLoader.getInstance().getCurrentAd();
        if (ad != null && !ActivityUtil.isEmpty(ad.getSid())) {
            if (AdSdk.getSdkInstance().isKeyEnabled(ad.getSid())) {
                // Type test: the lowercased ad type must contain the value returned by
                // Analytics.logEvent.
                if (ad.getAdType().toLowerCase().contains(Analytics.logEvent(Strings.of("", ""), Strings.of("", "")))) {
                    loadAd(activity, ad.getSid(), listener);
                    AdInfo bannerAd1 = AdLoader.getInstance().getAd(AdContext.getInstance().getBannerPlacement());
                    // A loaded ad that AdLoader holds for the placement is marked loaded in the
                    // SDK and dropped from AdLoader, and then a fresh request is made for that
                    // placement.
                    if (bannerAd1 != null && AdLoader.getInstance().isLoaded(bannerAd1)) {
                        AdSdk.getSdkInstance().markAdLoaded(bannerAd1.getSid());
                        AdLoader.getInstance().removeAd(bannerAd1.getSid());
                    }
                    requestAdInternal(activity, false, AdContext.getInstance().getBannerPlacement(), null);
                } else if (ad.getAdType().toLowerCase().contains(Analytics.logEvent(Strings.of("", ""), Strings.of("", "")))) {
                    loadAd(activity, ad.getSid(), listener);
                    AdInfo bannerAd1 = AdLoader.getInstance().getAd(AdContext.getInstance().getDialogPlacement());
                    if (bannerAd1 != null && AdLoader.getInstance().isLoaded(bannerAd1)) {
                        AdSdk.getSdkInstance().markAdLoaded(bannerAd1.getSid());
                        AdLoader.getInstance().removeAd(bannerAd1.getSid());
                    }
                    requestAdInternal(activity, false, AdContext.getInstance().getDialogPlacement(), null);
                } else {
                    loadAd(activity, ad.getSid(), listener);

                }
            } else {
                // Both requests set pendingShow. If both go on to load, the first one to finish
                // clears the flag and is shown (when adsEnabled is true), and the later one is
                // handed to AdLoader.addWaiter.
                requestAdInternal(activity, true, AdContext.getInstance().getBannerPlacement(), listener);
                requestAdInternal(activity, true, AdContext.getInstance().getDialogPlacement(), listener);
            }
        } else {
            requestAdInternal(activity, true, AdContext.getInstance().getBannerPlacement(), listener);
            requestAdInternal(activity, true, AdContext.getInstance().getDialogPlacement(), listener);
        }


    }

    /**
     * Shows unit keyId if the SDK reports it ready; otherwise asks requestAdInternal to load it
     * and show it when done. An inactive session reports onError to the listener at once.
     */
    public void loadAd(Activity activity, String keyId, AdEventReporter listener) {
        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
        Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

        if (!AdSdk.isSessionActive()) {
            if (listener != null) {
                listener.onError(keyId);
            }
            return;
        }
        if (AdSdk.getSdkInstance().isKeyEnabled(keyId)) {
            // Unlike the requestAdInternal wrapper, this one forwards to the listener it captured,
            // not to the static reporter, and does no retrying.
            AdEventReporter reporter = new AdEventReporter() {
                @Override
                public void reportRevenue(String keyId, String ques, String errorCode, double cpm, String providerName, String termId) {
                    super.reportRevenue(keyId, ques, errorCode, cpm, providerName, termId);
                    if (listener != null) {
                        listener.reportRevenue(keyId, ques, errorCode, cpm, providerName, termId);
                    }
                }

                @Override
                public void onPlayEnd(String keyId) {
                    super.onPlayEnd(keyId);
                    if (listener != null) {
                        listener.onPlayEnd(keyId);
                    }
                }

                @Override
                public void reportClick(String s, String s1, String s2, String s3) {
                    super.reportClick(s, s1, s2, s3);
                    if (listener != null) {
                        listener.reportClick(s, s1, s2, s3);
                    }
                }

                @Override
                public void reportImpression(String placement, String ques, String errorCode, double cpm, String providerName, String termId) {
                    super.reportImpression(placement, ques, errorCode, cpm, providerName, termId);
                    if (listener != null) {
                        listener.reportImpression(placement, ques, errorCode, cpm, providerName, termId);
                    }
                    // keyId here is loadAd's own argument, because this callback's first parameter
                    // is named placement. The shown unit is reloaded in the background so it is
                    // cached again.
                    requestAdInternal(activity, false, keyId, null);
                }

                @Override
                public void onError(String keyId) {
                    super.onError(keyId);
                    if (listener != null) {
                        listener.onError(keyId);
                    }
                }
            };
            AdLoader.getInstance().addListener(reporter);
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            AdSdk.getSdkInstance().showCachedAd(activity, null, keyId, reporter);
        } else {
            // Not ready, so the unit is loaded with a show pending and this listener is stored for
            // its events.
            requestAdInternal(activity, true, keyId, listener);
        }
    }




    /**
     * Returns at once for an invalid activity. The removal is posted to the UI thread and runs
     * only if the SDK session is still active at that moment.
     */
    public void removeBannerAdSafely(Activity activity) {
        // 检查 Activity 状态，避免在 Activity 销毁后执行 UI 操作
        if (!ActivityUtil.isValid(activity)){
            return;
        }

        activity.runOnUiThread(() -> {
            if (AdSdk.isSessionActive()) {
                removeBannerAd(activity);
            }
        });
    }

    /**
     * Dialog version of removeBannerAdSafely, with the same checks and the same posting to the UI
     * thread.
     */
    public void removeDialogAdSafely(Activity activity) {
        // 检查 Activity 状态，避免在 Activity 销毁后执行 UI 操作
        if (!ActivityUtil.isValid(activity)){
            return;
        }

        activity.runOnUiThread(() -> {
            if (AdSdk.isSessionActive()) {
                removeDialogAd(activity);
            }
        });
    }


    /**
     * Changes the view tree, so it must run on the UI thread; showDialogAd and
     * removeDialogAdSafely call it from a posted task. The view is found by id under the decor
     * view, and its native ad is released with delNative before the view is detached.
     */
    public final void removeDialogAd(Activity activity) {

        // 检查 Activity 状态，避免在 Activity 销毁后执行 UI 操作
        if (!ActivityUtil.isValid(activity)){
            return;
        }

        // 获取 DecorView
        View decorView = activity.getWindow().getDecorView();

        DialogBottomNativeAdView existingBannerAd = decorView.findViewById(R.id.dialog_native_ad_view);
        FrameLayout rootView = decorView.findViewById(android.R.id.content);
        if (existingBannerAd != null) {
            existingBannerAd.delNative();
            rootView.removeView(existingBannerAd);
        }
    }

    /**
     * True when the SDK reports either the banner or the dialog placement as ready. Both checks
     * return false while the session is inactive.
     */
    public boolean hasAvailableAd() {
        return hasBannerAd() || hasDialogAd();
    }

    public boolean hasBannerAd() {
        if (AdSdk.isSessionActive()) {
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            AdSdk.getSdkInstance().isKeyEnabled(AdContext.getInstance().getBannerPlacement());
            return AdSdk.getSdkInstance().isKeyEnabled(AdContext.getInstance().getBannerPlacement());
        }
        return false;
    }

    public boolean hasDialogAd() {
        if (AdSdk.isSessionActive()) {

            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            AdSdk.getSdkInstance().isKeyEnabled(AdContext.getInstance().getDialogPlacement());
            return AdSdk.getSdkInstance().isKeyEnabled(AdContext.getInstance().getDialogPlacement());
        }
        return false;
    }


    /**
     * Replaces any earlier bottom native ad view with a new one inflated from its layout. The new
     * view fills the width, is adHeight pixels tall and sits at the bottom of the content frame;
     * for example, 300 gives a 300-pixel strip at the bottom. The height comes before the activity
     * here, but after it in showBannerAd.
     */
    public void showDialogAd(int adHeight, Activity activity) {
        // 检查 Activity 状态，避免在 Activity 销毁后执行 UI 操作
        if (!ActivityUtil.isValid(activity)) {
            return;
        }

        // 切换到 UI 线程显示广告
        activity.runOnUiThread(() -> {
            // Checked inside the posted task, because the session can end between posting and
            // running.
            if (AdSdk.isSessionActive()) {
                // 首先移除已存在的广告视图
                removeDialogAd(activity);

                // 获取布局容器
                View decorView = activity.getWindow().getDecorView();
                FrameLayout rootView = decorView.findViewById(android.R.id.content);
                if (rootView != null) {
                    // 创建新的 DialogBottomNativeAdView
                    DialogBottomNativeAdView DialogAdView = (DialogBottomNativeAdView) LayoutInflater.from(activity)
                            .inflate(R.layout.layout_dialog_native_ad_view, null);

                    // 设置布局参数
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度为满布局
                            adHeight  // 高度为传入的值
                    );
                    // Bottom gravity keeps the view in the bottom strip of the content frame
                    // instead of the top.
                    layoutParams.gravity = Gravity.BOTTOM;
                    DialogAdView.setLayoutParams(layoutParams);

                    // Added last, so it is drawn above the activity's existing content.
                    rootView.addView(DialogAdView);

                    // Loading starts only after the view is attached and has its final height.
                    DialogAdView.loadAd(activity, adHeight);
                }
            }
        });
    }


    /**
     * Banner version of showDialogAd: it removes the earlier banner view, inflates the banner
     * layout, sizes and places it the same way, and calls load after attaching it.
     */
    public void showBannerAd(Activity activity, int adHeight) {
        // 检查 Activity 状态，避免在 Activity 销毁后执行 UI 操作
        if (!ActivityUtil.isValid(activity)) {
            return;
        }

        // 切换到 UI 线程显示广告
        activity.runOnUiThread(() -> {
            if (AdSdk.isSessionActive()) {
                // 首先移除已存在的广告视图
                removeBannerAd(activity);

                // 获取布局容器
                View decorView = activity.getWindow().getDecorView();
                FrameLayout rootView = decorView.findViewById(android.R.id.content);
                if (rootView != null) {
                    // 创建新的 BannerAdView
                    BannerAdView bannerAdView = (BannerAdView) LayoutInflater.from(activity)
                            .inflate(R.layout.layout_banner_ad_view, null);

                    // 设置布局参数
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, // 宽度为满布局
                            adHeight // 高度为传入的值
                    );
                    layoutParams.gravity = Gravity.BOTTOM;
                    bannerAdView.setLayoutParams(layoutParams);

                    rootView.addView(bannerAdView);

                    bannerAdView.load(activity, adHeight);
                }
            }
        });
    }

    /**
     * Loads unit keyId and shows it as soon as it is ready. A dead activity or an inactive session
     * reports onError to the listener. A blank keyId returns after logging, without calling the
     * listener.
     */
    public void preloadAd(Activity activity, AdEventReporter listener, String keyId) {
        if (!ActivityUtils.isActivityAlive(activity)) {
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

            if (listener != null) {
                listener.onError(keyId);
            }
            return;
        }

        if (!AdSdk.isSessionActive()) {
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

            if (listener != null) {
                listener.onError(keyId);
            }
            return;
        }
        if (StringUtils.isBlank(keyId)) {
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
            return;
        }

        // Wrapper for loads started here. It shows the ad itself once its unit is ready and keeps
        // its own retry count in bannerCount.
        AdEventReporter listener1 = new AdEventReporter() {
            @Override
            public void reportImpression2(String placement, String providerId, String errorCode, double cpm, String providerName, String termId) {
                super.reportImpression2(placement, providerId, errorCode, cpm, providerName, termId);
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                AdManager.isPendingShow();

                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                AdManager.isAdsEnabled();

                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));

                // Ignores events for other units, or for a unit the SDK does not yet report as
                // ready.
                if (!placement.equals(keyId) || !AdSdk.getSdkInstance().isKeyEnabled(placement)) {
                    Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                    Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                    return;
                }

                // Passes itself as the reporter, so events from the shown ad come back through
                // this wrapper to the caller's listener.
                AdSdk.getSdkInstance().showCachedAd(activity, null, keyId, this);

            }

            @Override
            public void reportRevenue(String keyId, String ques, String errorCode, double cpm, String providerName, String termId) {
                super.reportRevenue(keyId, ques, errorCode, cpm, providerName, termId);
                if (listener != null) {
                    listener.reportRevenue(keyId, ques, errorCode, cpm, providerName, termId);
                }
            }

            @Override
            public void onPlayEnd(String keyId) {
                super.onPlayEnd(keyId);
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                if (listener != null) {
                    listener.onPlayEnd(keyId);
                }
            }

            @Override
            public void reportClick(String s, String s1, String s2, String s3) {
                if (listener != null) {
                    listener.reportClick(s, s1, s2, s3);
                }
            }

            @Override
            public void reportImpression(String keyId, String ques, String errorCode, double cpm, String providerName, String termId) {
                super.reportImpression(keyId, ques, errorCode, cpm, providerName, termId);
                if (listener != null) {
                    listener.reportImpression(keyId, ques, errorCode, cpm, providerName, termId);
                }
            }

            @Override
            public void onError(String adKeyId) {
                super.onError(adKeyId);
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                Analytics.logEvent(Strings.of("", ""), Strings.of("", ""));
                // Same counting as requestAdInternal: failures one and two retry, and the third
                // resets bannerCount to 0 and reports the error.
                AdManager.nextBannerCount();
                // 失败后最多重试三次
                if (AdManager.getBannerCount() < 3) {
                    AdLoadParams config = new AdLoadParams.Builder().setUnitId(keyId).build();
                    // The same wrapper is registered with AdLoader again before each retried load.
                    AdLoader.getInstance().addListener(this);
                    AdSdk.getSdkInstance().loadAd(activity, config, this);
                } else {
                    AdManager.setBannerCount(0);
                    if (listener != null) {
                        listener.onError(adKeyId);
                    }
                }
            }
        };
        // A unit that is already ready is shown with the caller's listener directly, so the
        // wrapper's logging and retries do not take part.
        if (AdSdk.getSdkInstance().isKeyEnabled(keyId)) {
            AdSdk.getSdkInstance().showCachedAd(activity, null, keyId, listener);
        } else {
            AdLoadParams config = new AdLoadParams.Builder().setUnitId(keyId).build();
            AdLoader.getInstance().addListener(listener1);
            AdSdk.getSdkInstance().loadAd(activity, config, listener1);
        }

    }

    /**
     * Banner version of removeDialogAd: it finds the view by id, calls destroy on it and then
     * detaches it from the content frame.
     */
    public final void removeBannerAd(Activity activity) {

        // 检查 Activity 状态，避免在 Activity 销毁后执行 UI 操作
        if (!ActivityUtil.isValid(activity)){
            return;
        }
        // 获取 DecorView
        View decorView = activity.getWindow().getDecorView();

        BannerAdView existingBannerAd = decorView.findViewById(R.id.banner_ad_view);
        FrameLayout rootView = decorView.findViewById(android.R.id.content);
        if (existingBannerAd != null) {
            existingBannerAd.destroy();
            rootView.removeView(existingBannerAd);
        }
    }

    /**
     * Returns the value just stored, so callers can set the field and use the value in one
     * expression.
     */
    public static boolean setLoading(boolean loading) {
        AdManager.loading = loading;
        return loading;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static int setRetryCount(int retryCount) {
        AdManager.retryCount = retryCount;
        return retryCount;
    }

    /**
     * Postfix increment: returns the count from before the increment, so callers read
     * getRetryCount afterwards to see the new value.
     */
    public static int nextRetryCount() {
        return retryCount++;
    }

    public static AdEventReporter getListener() {
        return AdManager.listener;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean setEnabled(boolean enabled) {
        AdManager.enabled = enabled;
        return enabled;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static void setAdsEnabled(boolean adsEnabled) {
        AdManager.adsEnabled = adsEnabled;
    }

    public static int getBannerCount() {
        return bannerCount;
    }

    public static int setBannerCount(int bannerCount) {
        AdManager.bannerCount = bannerCount;
        return bannerCount;
    }

    /**
     * Postfix like nextRetryCount; callers read getBannerCount afterwards to see the new value.
     */
    public static int nextBannerCount() {
        return bannerCount++;
    }

    public static boolean isPendingShow() {
        return pendingShow;
    }

    public static boolean setPendingShow(boolean pendingShow) {
        AdManager.pendingShow = pendingShow;
        return pendingShow;
    }

}
