/*
 * Static coordinator for interstitial and reward ads. It remembers the bound activity and
 * lifecycle owner, the current reward bean and ad result, and the position tag of the next ad.
 * Show requests pass through loadAndShowAd, which debounces them and hands them to AdLimitManager
 * through a CoinCheckListener. showRewardWithLimit adds a daily cap and an every-nth-request rule,
 * both counted in StorageManager. The banner and dialog helpers act on currentActivity, so
 * bindActivity must run before them.
 */
package app.reward;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.frame.coin.bean.other.RewardBean;
import com.frame.game.bean.WithdrawAdsBean;

import app.ads.hook.AdCompleteCallback;

import app.taichi.AnalyticsTracker;
import app.taichi.TaichiManager;

import callback.AdCallback;

import app.coin.manager.GameCoinManager;

import codec.StringDecoder;

import app.media.MainHandler;

import app.sdk.listener.AdRequest;

import app.adrevenue.AdLimitManager;

import ad.core.AdSdk;
import ad.manager.AdManager;

import storage.StorageManager;

public class RewardAdManager {

    public static RewardBean rewardBean = new RewardBean();
    public static LifecycleOwner lifecycleOwner;
    public static Activity currentActivity;
    public static long lastShowTime;
    public static String adPosition = "";
    public static RewardDialogManager.AdResult adResult;
    /**
     * Debounce gate that loadAndShowAd closes and reopens; it starts open.
     */
    public static boolean canShowAd = true;

    public static RewardBean getRewardBean() {
        return rewardBean;
    }

    /**
     * Returns the bean it stored, so callers can use the result directly.
     */
    public static RewardBean setRewardBean(RewardBean bean) {
        rewardBean = bean;
        return bean;
    }

    public static LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    public static long getLastShowTime() {
        return lastShowTime;
    }

    public static long setLastShowTime(long time) {
        lastShowTime = time;
        return time;
    }

    public static RewardDialogManager.AdResult getAdResult() {
        return adResult;
    }

    public static RewardDialogManager.AdResult setAdResult(RewardDialogManager.AdResult result) {
        adResult = result;
        return result;
    }

    /**
     * Both stay referenced until replaced, and all later banner, dialog and ad-check calls use
     * this activity.
     */
    public static void bindActivity(Activity activity, LifecycleOwner lifecycleOwner) {
        RewardAdManager.currentActivity = activity;
        RewardAdManager.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Reports whether the SDK session is active. When it is not, it also asks GameCoinManager to
     * fetch control ids and, on completion, removes ads from the top activity. Errors from that
     * fetch are dropped, and this call still answers false.
     */
    public static boolean checkAdReady() {
        boolean isActive = AdSdk.isSessionActive();
        if (!isActive) {
            GameCoinManager.getInstance().fetchControlAids(new AdCompleteCallback() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    AdManager.getInstance().removeAds(ActivityUtils.getTopActivity());
                }

                @Override
                public void onError(String message) {}
            }, lifecycleOwner);
        }
        return isActive;
    }

    /**
     * Marks a refresh as pending and tries it at once; if the session is not active yet, the flag
     * waits for a later AdFlow.refresh.
     */
    public static void resumeAdFlow() {
        AdFlow.refreshPending = true;
        AdFlow.refresh();
    }

    public static void hideRewardAd() {
        // Switches ads off globally in AdManager, not one particular ad.
        AdManager.setAdsEnabled(false);
    }

    public static void clearAdResult() {
        adResult = null;
    }

    /**
     * Clears the position tag and requests the interstitial sid with the reward dialog enabled.
     */
    public static void showFullScreenAd(boolean withFreeze) {
        adPosition = "";
        loadAndShowAd(withFreeze, GameCoinManager.getInstance().getGameData().getAdsConfig().getInterstitialSid(), true, null);
    }

    public static void showAdWithTag(boolean withFreeze, String tag, boolean flag) {
        adPosition = tag;
        loadAndShowAd(withFreeze, GameCoinManager.getInstance().getGameData().getAdsConfig().getInterstitialSid(), flag, null);
    }

    public static void showRewardWithTag(boolean withFreeze, String tag, boolean flag) {
        adPosition = tag;
        // Same as showAdWithTag except that no sid is passed.
        loadAndShowAd(withFreeze, null, flag, null);
    }

    /**
     * Only one request passes per window: the first clears canShowAd and goes to AdLimitManager,
     * and every call, passed or not, schedules a reopen 2000 ms later. Example: calls at 0 ms and
     * 500 ms let only the first through; the gate reopens at 2000 ms and again at 2500 ms.
     */
    public static void loadAndShowAd(boolean withFreeze, String sid, boolean dialogEnabled, AdCallback callback) {
        if (canShowAd) {
            canShowAd = false;
            AdLimitManager.checkAdLimit(new CoinCheckListener(callback, dialogEnabled, withFreeze, sid));
        }
        // Allow the next request again after a short debounce.
        MainHandler.getHandler().postDelayed(() -> canShowAd = true, 2000);
    }

    /**
     * Type 0 checks the banner, 1 any available ad and 2 the dialog ad; any other type counts as
     * unavailable. Without a session the answer is false. With a session but nothing ready, it
     * also removes ads from the bound activity before returning false.
     */
    public static boolean canShowAdType(int adType) {
        if (AdSdk.isSessionActive()) {
            boolean available = adType == 0 ? AdManager.getInstance().hasBannerAd() :
                    adType == 1 ? AdManager.getInstance().hasAvailableAd() :
                    (adType == 2 && AdManager.getInstance().hasDialogAd());
            if (available) {
                return true;
            } else {
                AdManager.getInstance().removeAds(currentActivity);
                return false;
            }
        }
        return false;
    }

    /**
     * The argument goes to AdManager as the dialog ad's height.
     */
    public static void showAdWithType(int height) {
        AdManager.getInstance().showDialogAd(height, currentActivity);
    }

    public static void showBannerAd() {
        AnalyticsTracker.track(StringDecoder.decode("", ""), null);
        // Shows a banner of size 50 on the bound activity, after tracking an analytics event under
        // a decoded name.
        AdManager.getInstance().showBannerAd(currentActivity, 50);
    }

    public static void hideBannerAd() {
        AnalyticsTracker.track(StringDecoder.decode("", ""), null);
        AdManager.getInstance().removeBannerAdSafely(currentActivity);
    }

    public static void hideDialogAd() {
        AdManager.getInstance().removeDialogAdSafely(currentActivity);
    }

    public static void handleAdRequest(AdRequest request) {
        showRewardWithLimit(request);
    }

    /**
     * callback must not be null, since the branches call it directly. The counts are read under
     * decoded keys: dailyCount is checked against the configured limit, and totalCount drives the
     * interval rule. A successful show increments both counts. The callback answers true on
     * reward, and false on fail, close, no ready ad, a skipped turn, or a limit that is reached or
     * not positive.
     */
    public static void showRewardWithLimit(AdRequest callback) {
        WithdrawAdsBean adConfig = TaichiManager.getInstance().getWithdrawAds();
        // A limit of zero or less turns these ads off entirely.
        if (adConfig.getLimit() > 0) {
            int dailyCount = StorageManager.getInstance().getInt(StringDecoder.decode("", ""), 0);
            if (dailyCount < adConfig.getLimit()) {
                int totalCount = StorageManager.getInstance().getInt(StringDecoder.decode("", ""), 0);
                // Only every (interval + 1)-th request actually shows an ad.
                boolean canShow = adConfig.getInterval() <= 0 || totalCount % (adConfig.getInterval() + 1) == 0;

                if (canShow) {
                    if (AdManager.getInstance().hasAvailableAd()) {
                        adPosition = StringDecoder.decode("", "");
                        // dailyCount and totalCount are the values read above, so the counts
                        // written on success are those values plus one.
                        loadAndShowAd(false, GameCoinManager.getInstance().getGameData().getAdsConfig().getInterstitialSid(), false, new AdCallback() {
                            @Override
                            public void onSuccess() {
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                StorageManager.getInstance().putInt(StringDecoder.decode("", ""), dailyCount + 1);
                                StorageManager.getInstance().putInt(StringDecoder.decode("", ""), totalCount + 1);
                            }

                            @Override
                            public void onFail() {
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                callback.onResult(false);
                            }

                            @Override
                            public void onReward() {
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                callback.onResult(true);
                            }

                            @Override
                            public void onClose() {
                                StringDecoder.decode("", "");
                                StringDecoder.decode("", "");
                                callback.onResult(false);
                            }
                        });
                    } else {
                        callback.onResult(false);
                    }
                } else {
                    // A skipped turn still advances the total, so the next request moves toward
                    // the showing slot.
                    StorageManager.getInstance().putInt(StringDecoder.decode("", ""), totalCount + 1);
                    callback.onResult(false);
                }
            } else {
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }
    }
}
