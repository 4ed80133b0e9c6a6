/*
 * Connects MBRewardVideoHandler to the MediationAdapter notification methods for reward video ads.
 * loadAd builds a handler from the base's placement and unit ids and attaches a listener. It
 * applies the mute and reward-plus options and starts loading. Listener callbacks go through
 * static report helpers to the matching notify methods, and the handler itself is passed along as
 * the ad object. showAd receives that object back, binds it and shows it only when the handler
 * reports itself ready.
 */
package app.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import ad.config.AdConfig;
import ad.core.AdLoadParams;
import ad.core.AdRequestContext;

import options.VideoOptions;


public class RewardVideoAdapter extends MediationAdapter {
    @Override
    public boolean showAd(Activity activity, ViewGroup container, String creativeId, Object obj) {
        // A ClassCastException is thrown if obj is not an MBRewardVideoHandler.
        MBRewardVideoHandler rewardVideoHandler = (MBRewardVideoHandler) obj;
        bindHandler(rewardVideoHandler);
        // One readiness check both chooses the branch and becomes the return value. If the handler
        // is not ready, a show failure is reported with "No ready" and false is returned.
        boolean isReady = rewardVideoHandler.isReady();
        if (!isReady) {
            notifyShowFail(rewardVideoHandler, "No ready");
        } else {
            rewardVideoHandler.show();
        }
        return isReady;
    }

    /**
     * Builds a request context of type REWARD_VIDEO for the placement before passing everything to
     * the base constructor.
     */
    public RewardVideoAdapter(AdConfig.AdPlacement placement, String unitId, String req) {
        super(AdRequestContext.create(placement, AdRequestContext.AdType.REWARD_VIDEO), placement, unitId, req);
    }

    /**
     * The static report helpers let the anonymous listener in loadAd reach the instance notify
     * methods; each passes its arguments through unchanged.
     */
    public static void reportShowFail(RewardVideoAdapter rewardVideoAdapter, Object handler, String message) {
        rewardVideoAdapter.notifyShowFail(handler, message);
    }

    public static void reportAdShown(RewardVideoAdapter rewardVideoAdapter, Object handler, boolean hasShown, String[] reportExtras) {
        rewardVideoAdapter.notifyShown(handler, hasShown, reportExtras);
    }

    public static void reportRewardClose(RewardVideoAdapter rewardVideoAdapter, Object handler, String[] reportExtras) {
        rewardVideoAdapter.notifyRewardClose(handler, reportExtras);
    }

    public static void reportVideoLoadFail(RewardVideoAdapter rewardVideoAdapter, String str) {
        rewardVideoAdapter.notifyLoadFail(str);
    }

    public static void reportAdClosed(RewardVideoAdapter rewardVideoAdapter, Object handler) {
        rewardVideoAdapter.notifyClosed(handler);
    }

    public static void reportVideoClick(RewardVideoAdapter rewardVideoAdapter, Object handler, boolean hasClicked, String[] reportExtras) {
        rewardVideoAdapter.notifyClick(handler, hasClicked, reportExtras);
    }

    public static void reportVideoLoaded(RewardVideoAdapter rewardVideoAdapter, Object handler) {
        rewardVideoAdapter.notifyLoaded(handler);
    }

    @Override
    public void onHandlerAttached(Object obj) {
        MBRewardVideoHandler rewardVideoHandler = (MBRewardVideoHandler) obj;
    }

    @Override
    public void loadAd(Context context, AdLoadParams adLoadParams, final VideoOptions videoOption) {
        // Uses the application context so the handler does not keep the caller's context.
        final MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(context.getApplicationContext(), placementId, unitId);
        rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            // These flags belong to each listener, so each loaded handler has its own. The first
            // show or click is reported with false and later ones with true. For example, two
            // onAdShow calls pass false and then true.
            public boolean alreadyClicked = false;
            public boolean alreadyShown = false;

            @Override
            public void onVideoLoadSuccess(MBridgeIds unitId) {
                RewardVideoAdapter.reportVideoLoaded(RewardVideoAdapter.this, rewardVideoHandler);
            }

            @Override
            public void onLoadSuccess(MBridgeIds unitId) {
            }

            @Override
            public void onVideoLoadFail(MBridgeIds unitId, String msg) {
                RewardVideoAdapter.reportVideoLoadFail(RewardVideoAdapter.this, msg);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                RewardVideoAdapter.reportAdShown(RewardVideoAdapter.this, rewardVideoHandler, this.alreadyShown, new String[0]);
                this.alreadyShown = true;
            }

            @Override
            public void onAdClose(MBridgeIds unitId, RewardInfo rewardInfo) {
                // The reward close is reported only when the video was fully watched. The ad close
                // is reported in every case after it.
                if (rewardInfo.isCompleteView()) {
                    RewardVideoAdapter.reportRewardClose(RewardVideoAdapter.this, rewardVideoHandler, new String[0]);
                }
                RewardVideoAdapter.reportAdClosed(RewardVideoAdapter.this, rewardVideoHandler);
            }

            @Override
            public void onVideoAdClicked(MBridgeIds unitId) {
                RewardVideoAdapter.reportVideoClick(RewardVideoAdapter.this, rewardVideoHandler, this.alreadyClicked, new String[0]);
                this.alreadyClicked = true;
            }

            @Override
            public void onVideoComplete(MBridgeIds unitId) {
            }

            @Override
            public void onEndcardShow(MBridgeIds unitId) {
            }

            @Override
            public void onShowFail(MBridgeIds unitId, String msg) {
                RewardVideoAdapter.reportShowFail(RewardVideoAdapter.this, rewardVideoHandler, msg);
            }
        });
        // The default value 2 is used when no options are given or the options are not muted;
        // muted options select 1.
        int playVideoMuteType = 2;
        // Reward-plus stays off unless the options turn it on.
        boolean isRewardInfo = false;
        if (videoOption != null) {
            playVideoMuteType = !videoOption.muted ? 2 : 1;
            isRewardInfo = videoOption.rewardPlus;
        }
        rewardVideoHandler.playVideoMute(playVideoMuteType);
        rewardVideoHandler.setRewardPlus(isRewardInfo);
        // Loading starts last, so the listener and playback options are in place before any load
        // callback can arrive.
        rewardVideoHandler.load();
    }
}
