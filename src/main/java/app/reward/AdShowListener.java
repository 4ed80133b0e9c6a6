/*
 * Handles the three events reported for one ad started by AdShowRunnable: revenue, impression and
 * play end. Each handler first sets RewardAdManager.canShowAd, then, if the caller passed an
 * AdCallback, forwards to it (onSuccess, onReward, onClose) and skips the dialog logic. Otherwise
 * it drives RewardDialogManager's dialogs, and with trackTs it fills the shared RewardBean and
 * runs an AdResult on the main handler. The revenue handler writes the bean whenever trackTs is
 * set, while the impression handler writes it only if no tid is stored yet. It also reuses any
 * AdResult that revenue already scheduled.
 */
package app.reward;

import com.blankj.utilcode.util.Utils;
import com.frame.ad.bean.AdInfo;
import com.frame.coin.outside.CoinFun;

import java.util.HashMap;
import java.util.Objects;

import app.ads.hook.AdEventReporter;
import app.ads.hook.AdLoader;

import app.taichi.AnalyticsTracker;
import app.taichi.TaichiManager;

import app.coin.manager.GameCoinManager;

import codec.StringDecoder;

import loading.LoadingDialog;

import app.media.MainHandler;

import app.adrevenue.AdLimitManager;
import app.adrevenue.AdRevenueTracker;

import app.util.StringUtils;

public class AdShowListener extends AdEventReporter {

    /**
     * Link back to the runnable that created this listener; each handler reads the caller's
     * callback, dialogEnabled and trackTs through runnable.resultListener.coinListener.
     */
    public final AdShowRunnable runnable;

    public AdShowListener(AdShowRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void reportRevenue(String adType, String adSource, String adName, double price, String prefix, String timestamp) {
        super.reportRevenue(adType, adSource, adName, price, prefix, timestamp);
        // Set before any branch, so every path through this handler leaves canShowAd true, the
        // callback path included.
        RewardAdManager.canShowAd = true;
        // findAdInfo may return null; the analytics event, AdsInform and the AdResult below run
        // only with an info, while trackAdRevenue receives the lookup result as is.
        AdInfo info = AdLoader.getInstance().findAdInfo(adName);
        AdRevenueTracker.getInstance().trackAdRevenue(info);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        String tag = RewardAdManager.adPosition;
        // The event is sent only with a found info and a non-empty position; when
        // RewardDialogManager.revenue is above zero a decoded suffix is appended to the position.
        if (info != null && !StringUtils.isEmpty(tag)) {
            String log = RewardAdManager.adPosition;
            if (RewardDialogManager.revenue > 0) {
                log = RewardAdManager.adPosition + StringDecoder.decode("", "");
            }
            HashMap<String, Object> data = new HashMap<>();
            data.put(StringDecoder.decode("", ""), info.getAdType().toLowerCase());
            data.put(StringDecoder.decode("", ""), log);
            AnalyticsTracker.track(StringDecoder.decode("", ""), data);
        }

        // A caller callback takes the whole success path: onSuccess replaces the dialog updates
        // and the RewardBean bookkeeping, and only the ad-limit check at the end still runs.
        if (runnable.resultListener.coinListener.callback != null) {
            runnable.resultListener.coinListener.callback.onSuccess();
        } else {
            // An open reward dialog is told of success first. Otherwise, with dialogEnabled, retry
            // count 2 notifies the backup dialog if it is showing and count 0 hides AdFlow; any
            // other count does nothing.
            if ((RewardDialogManager.rewardDialog != null) && (RewardDialogManager.rewardDialog.isShowing())) {
                AnalyticsTracker.track(StringDecoder.decode("", ""), null);
                RewardDialogManager.rewardDialog.adsPlaySuccess();
            } else if (runnable.resultListener.coinListener.dialogEnabled) {
                switch (GameCoinManager.getInstance().getRetryCount()) {
                    case 2:
                        if (RewardDialogManager.backupDialog != null && RewardDialogManager.backupDialog.isShowing()) {
                            RewardDialogManager.backupDialog.adsPlaySuccess();
                        }
                        break;
                    case 0:
                        AdFlow.hide();
                        break;
                }
            }

            // With trackTs the event is recorded in the shared RewardBean. A present timestamp
            // string becomes the last show time, for example "12345" gives 12345L. An empty one
            // falls back to the current clock, and a non-numeric one makes parseLong throw
            // NumberFormatException.
            if (runnable.resultListener.coinListener.trackTs) {
                if (!StringUtils.isEmpty(timestamp)) {
                    RewardAdManager.setLastShowTime(Long.parseLong(timestamp));
                } else {
                    RewardAdManager.setLastShowTime(System.currentTimeMillis());
                }
                // vsTs carries the same time as ts, in string form.
                RewardAdManager.getRewardBean().setVsTs(String.valueOf(RewardAdManager.getLastShowTime()));
                RewardAdManager.getRewardBean().setTs(RewardAdManager.getLastShowTime());
                RewardAdManager.getRewardBean().setTid(prefix);
                RewardAdManager.getRewardBean().setAdSource(adSource);
                RewardAdManager.getRewardBean().setAdUnitId(adName);
                RewardAdManager.getRewardBean().setEcpm(String.valueOf(price));

                // Without an info no AdResult is scheduled and the server is not informed; instead
                // a diagnostic event with the raw timestamp, prefix, ad name and the loader's load
                // info is tracked.
                if (info != null) {
                    GameCoinManager.getInstance().getListener().AdsInform(CoinFun.getInstance().getDeviceId(RewardAdManager.getActivity()), info.getNetworkType(), adName, prefix);

                    if (TaichiManager.getInstance().isEnabled()) {
                        CoinFun.getInstance().showDelayedToast();
                    }

                    // A lowercased ad type containing the decoded marker selects one bean type and
                    // a 10000 ms delay before the AdResult runs; every other type selects the
                    // other value and 5000 ms.
                    long delay;
                    if (info.getAdType().toLowerCase().contains(StringDecoder.decode("", ""))) {
                        RewardAdManager.getRewardBean().setAdType(StringDecoder.decode("", ""));
                        delay = 10000L;
                    } else {
                        RewardAdManager.getRewardBean().setAdType(StringDecoder.decode("", ""));
                        delay = 5000L;
                    }

                    // A zero or negative reported price is replaced by the info's stored revenue,
                    // so price 0.0 gives an eCPM of info.getRevenue().
                    if (price <= 0) {
                        RewardAdManager.getRewardBean().setEcpm(String.valueOf(info.getRevenue()));
                    }

                    // The AdResult is stored in RewardAdManager before it is posted so the
                    // impression handler can find it, cancel this delayed run and post it
                    // immediately instead.
                    RewardAdManager.setAdResult(new RewardDialogManager.AdResult(RewardAdManager.getRewardBean(), runnable.resultListener.coinListener.dialogEnabled));
                    MainHandler.getHandler().postDelayed(RewardAdManager.getAdResult(), delay);
                } else {
                    HashMap<String, Object> fallbackData = new HashMap<>();
                    fallbackData.put(StringDecoder.decode("", ""), timestamp);
                    fallbackData.put(StringDecoder.decode("", ""), prefix);
                    fallbackData.put(StringDecoder.decode("", ""), adName);
                    fallbackData.put(StringDecoder.decode("", ""), AdLoader.getInstance().getLoadInfo());
                    AnalyticsTracker.track(StringDecoder.decode("", ""), fallbackData);
                }
            }
        }
        // Reached on every revenue event, whichever branch ran above.
        AdLimitManager.checkAdLimitFromActivity();
    }

    @Override
    public void reportImpression(String adType, String adSource, String adName, double price, String prefix, String timestamp) {
        super.reportImpression(adType, adSource, adName, price, prefix, timestamp);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        Objects.toString(runnable.resultListener.coinListener.callback);
        StringDecoder.decode("", "");
        int rewardType = RewardDialogManager.rewardType;
        StringDecoder.decode("", "");
        RewardAdManager.getRewardBean().getJson();
        // As in the other handlers, canShowAd is set before branching.
        RewardAdManager.canShowAd = true;

        // A caller callback gets onReward and skips the rest, though onAdFinished at the end still
        // runs.
        if (runnable.resultListener.coinListener.callback != null) {
            runnable.resultListener.coinListener.callback.onReward();
        } else {
            RewardDialogManager.rewardGranted = true;

            // Without trackTs the outcome goes straight to notifyResult(true), with no bean or
            // dialog work.
            if (!runnable.resultListener.coinListener.trackTs) {
                RewardDialogManager.notifyResult(true);
            } else {
                // rewardType picks the follow-up: 0 and 3 settle the coin result now, 1 only shows
                // loading and hides AdFlow, and any other value opens the reward dialog.
                switch (RewardDialogManager.rewardType) {
                    case 0:
                    case 3:
                        // When CoinFun reports the coin feature active, this block is skipped and
                        // only AdFlow is hidden.
                        if (!CoinFun.getInstance().isCoinActive()) {
                            LoadingDialog.show(Utils.getApp());
                            // The bean is filled only when no tid is set yet, so data written
                            // earlier by reportRevenue is kept. The steps mirror that method,
                            // except that no delay is chosen here.
                            if (RewardAdManager.getRewardBean() != null && StringUtils.isEmpty(RewardAdManager.getRewardBean().getTid())) {
                                if (!StringUtils.isEmpty(timestamp)) {
                                    RewardAdManager.setLastShowTime(Long.parseLong(timestamp));
                                } else {
                                    RewardAdManager.setLastShowTime(System.currentTimeMillis());
                                }
                                RewardAdManager.getRewardBean().setVsTs(String.valueOf(RewardAdManager.getLastShowTime()));
                                RewardAdManager.getRewardBean().setTs(RewardAdManager.getLastShowTime());
                                RewardAdManager.getRewardBean().setTid(prefix);
                                RewardAdManager.getRewardBean().setAdSource(adSource);
                                RewardAdManager.getRewardBean().setAdUnitId(adName);
                                RewardAdManager.getRewardBean().setEcpm(String.valueOf(price));
                                AdInfo info = AdLoader.getInstance().findAdInfo(adName);
                                if (info != null) {
                                    if (info.getAdType().toLowerCase().contains(StringDecoder.decode("", ""))) {
                                        RewardAdManager.getRewardBean().setAdType(StringDecoder.decode("", ""));
                                    } else {
                                        RewardAdManager.getRewardBean().setAdType(StringDecoder.decode("", ""));
                                    }

                                    if (price <= 0) {
                                        RewardAdManager.getRewardBean().setEcpm(String.valueOf(info.getRevenue()));
                                    }
                                }
                            }

                            // If reportRevenue already scheduled an AdResult, its delayed post is
                            // cancelled and the same object is posted now, so it runs once and
                            // without the 5000 or 10000 ms wait. Otherwise a new one is built from
                            // the bean, and either way it runs on the next main-loop pass.
                            boolean hasPendingResult = RewardAdManager.getAdResult() != null;
                            if (hasPendingResult) {
                                MainHandler.getHandler().removeCallbacks(RewardAdManager.getAdResult());
                            } else {
                                RewardAdManager.setAdResult(new RewardDialogManager.AdResult(RewardAdManager.getRewardBean(), runnable.resultListener.coinListener.dialogEnabled));
                            }
                            MainHandler.getHandler().post(RewardAdManager.getAdResult());
                        }
                        AdFlow.hide();
                        break;
                    case 1:
                        LoadingDialog.show(Utils.getApp());
                        AdFlow.hide();
                        break;
                    default:
                        // Both bean fields must be non-null before the equalsIgnoreCase checks; if
                        // either is missing, showDialog gets false as its first argument.
                        if (RewardAdManager.getRewardBean().getAdType() != null && RewardAdManager.getRewardBean().getAdSource() != null) {
                            boolean isWrapperDialogType = RewardAdManager.getRewardBean().getAdType().equalsIgnoreCase(StringDecoder.decode("", ""))
                                    && RewardAdManager.getRewardBean().getAdSource().equalsIgnoreCase(StringDecoder.decode("", ""));
                            RewardDialogManager.showDialog(isWrapperDialogType, runnable.resultListener.coinListener.dialogEnabled);
                        } else {
                            RewardDialogManager.showDialog(false, runnable.resultListener.coinListener.dialogEnabled);
                        }
                        break;
                }

                // Checked after the switch, so the event fires whenever a reward dialog is showing
                // by then, including one opened by the default branch.
                if (RewardDialogManager.rewardDialog != null && RewardDialogManager.rewardDialog.isShowing()) {
                    AnalyticsTracker.track(StringDecoder.decode("", ""), null);
                }
            }
        }

        // Reached on every path of this handler, the callback path included.
        AdLoader.getInstance().onAdFinished(adName);
    }

    @Override
    public void onPlayEnd(String adType) {
        super.onPlayEnd(adType);
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        Objects.toString(runnable.resultListener.coinListener.callback);
        StringDecoder.decode("", "");
        int rewardType = RewardDialogManager.rewardType;
        StringDecoder.decode("", "");
        RewardAdManager.getRewardBean().getJson();
        StringDecoder.decode("", "");
        boolean trackTs = runnable.resultListener.coinListener.trackTs;
        StringDecoder.decode("", "");
        GameCoinManager.getInstance().getRetryCount();
        RewardAdManager.canShowAd = true;

        // Play end stops at the first match: a callback gets onClose, then without trackTs
        // notifyResult receives false, then an open reward dialog gets adsPlayFail.
        if (runnable.resultListener.coinListener.callback != null) {
            runnable.resultListener.coinListener.callback.onClose();
            return;
        }

        if (!runnable.resultListener.coinListener.trackTs) {
            RewardDialogManager.notifyResult(false);
            return;
        }

        if (RewardDialogManager.rewardDialog != null && RewardDialogManager.rewardDialog.isShowing()) {
            RewardDialogManager.rewardDialog.adsPlayFail();
            return;
        }

        // Only if none of those matched does the retry count decide. Count 2 with dialogEnabled
        // notifies a showing backup dialog, and without dialogEnabled it calls onRewardReset.
        // Count 0 reports a play result with false, and other counts do nothing.
        switch (GameCoinManager.getInstance().getRetryCount()) {
            case 2:
                if (runnable.resultListener.coinListener.dialogEnabled) {
                    if (RewardDialogManager.backupDialog != null && RewardDialogManager.backupDialog.isShowing()) {
                        RewardDialogManager.backupDialog.adsPlayFail();
                    }
                } else {
                    RewardDialogManager.onRewardReset();
                }
                break;
            case 0:
                RewardDialogManager.reportPlayResult(false, -1, 0, -1);
                break;
        }
    }
}
