/*
 * Handles the answer of the freeze-state check that CoinCheckListener starts: true ends the reward
 * flow, false resets the shared reward state and posts an AdShowRunnable to the main thread.
 */
package app.reward;

import com.frame.coin.bean.other.RewardBean;

import loading.LoadingDialog;

import ad.manager.AdManager;

import app.media.MainHandler;

import callback.FreezeStateListener;

public class AdResultListener implements FreezeStateListener {

    public final CoinCheckListener coinListener;

    public AdResultListener(CoinCheckListener checkListener) {
        this.coinListener = checkListener;
    }

    @Override
    public void onResult(boolean adsEnabled) {
        // On true the callback gets onFail; without a callback the loading dialog and AdFlow are
        // hidden.
        if (adsEnabled) {
            if (coinListener.callback != null) {
                coinListener.callback.onFail();
            }else {
                LoadingDialog.dismiss();
                AdFlow.hide();
            }
        } else {
            // Clears every static reward field so nothing from an earlier ad carries into this
            // one.
            RewardDialogManager.rewardGranted = false;
            RewardDialogManager.rewardData = null;
            RewardDialogManager.rewardExtra = null;
            RewardDialogManager.rewardClaimed = false;
            RewardDialogManager.rewardAmount = 0.0;
            RewardDialogManager.rewardType = 0;
            RewardAdManager.setRewardBean(new RewardBean());
            AdManager.setAdsEnabled(true);
            MainHandler.post(new AdShowRunnable(this));
        }
    }
}
