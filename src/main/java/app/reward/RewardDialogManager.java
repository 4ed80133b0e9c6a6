/*
 * Static reward state for the current ad, and the bridge that reports its outcome to the game
 * listener. AdResult claims the award from the server through CoinFun; on the answer it dismisses
 * the loading dialog and reports success or failure. reportPlayResult sets the amount and reports
 * directly. onRewardReset clears the flags between ads.
 */
package app.reward;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.AwardBean;
import com.frame.coin.bean.other.RewardBean;
import com.frame.coin.outside.CoinFun;
import com.frame.game.listener.OnGameListener;

import app.coin.manager.GameCoinManager;
import callback.HttpCallback;
import loading.LoadingDialog;

/** Reward state of the current ad and how its result reaches the game. */
public final class RewardDialogManager {
    /** A reward dialog that waits for the ad it offered. */
    public interface PlayDialog {
        boolean isShowing();

        void adsPlaySuccess();

        void adsPlayFail();
    }

    public static PlayDialog rewardDialog;
    public static PlayDialog backupDialog;
    public static double revenue;
    public static boolean rewardGranted;
    public static boolean rewardClaimed;
    public static Object rewardData;
    public static Object rewardExtra;
    public static double rewardAmount;
    public static int rewardType;

    private RewardDialogManager() {}

    /** Tells the game how the ad ended; a close after a reward was granted tells nothing more. */
    public static void notifyResult(boolean rewarded) {
        OnGameListener listener = GameCoinManager.getInstance().getListener();
        // Nothing is reported without a listener. A false result is dropped while rewardGranted is
        // set, so a plain close cannot undo a granted reward; for example, with rewardGranted
        // true, notifyResult(false) returns silently.
        if (listener == null || (!rewarded && rewardGranted)) return;
        if (rewarded) {
            // The amount goes out twice, as text and as a number, together with the coin library's
            // currency symbol.
            listener.onReward(true, String.valueOf(rewardAmount), CoinFun.getInstance().getCurrencySymbol(), rewardAmount);
        } else {
            listener.onNullReward(false);
        }
    }

    /** Asks the game to show its reward dialog. */
    public static void showDialog(boolean wrapperType, boolean dialogEnabled) {
        OnGameListener listener = GameCoinManager.getInstance().getListener();
        // The wrapper flag is sent to the game as 1 or 0.
        if (listener != null) listener.notifyShowDialog(wrapperType ? 1 : 0);
    }

    public static void onRewardReset() {
        rewardGranted = false;
        rewardData = null;
        rewardExtra = null;
        rewardClaimed = false;
        rewardAmount = 0.0;
        rewardType = 0;
    }

    public static void reportPlayResult(boolean success, int code, int amount, int type) {
        // The int amount becomes the double that notifyResult sends.
        rewardAmount = amount;
        notifyResult(success);
    }

    /** Claims the reward of a shown ad from the server, then tells the game. */
    public static class AdResult implements Runnable {
        public final RewardBean bean;
        public final boolean dialogEnabled;

        public AdResult(RewardBean bean, boolean dialogEnabled) {
            this.bean = bean;
            this.dialogEnabled = dialogEnabled;
        }

        @Override
        public void run() {
            // Uses RewardAdManager's lifecycle owner, so bind must have run first; the bean's JSON
            // is handed to the award request.
            CoinFun.getInstance().requestAward(RewardAdManager.getLifecycleOwner(), bean.getJson(), new HttpCallback<HttpData<AwardBean>>() {
                @Override
                public void onSuccess(HttpData<AwardBean> data) {
                    // Marks the claim as done; rewardGranted is left as it was.
                    rewardClaimed = true;
                    LoadingDialog.dismiss();
                    notifyResult(true);
                }

                @Override
                public void onFailure(Exception e) {
                    // Clearing rewardGranted first lets the false result that follows reach the
                    // game instead of being dropped.
                    rewardGranted = false;
                    LoadingDialog.dismiss();
                    notifyResult(false);
                }
            });
        }
    }
}
