/*
 * Starts the reward-ad chain. It holds the caller's AdCallback, two flags and a placement id, and
 * on true asks CoinFun for the freeze state, passing along an AdResultListener that carries this
 * object.
 */
package app.reward;

import com.frame.coin.outside.CoinFun;

import callback.AdCallback;
import callback.AdCallbackGeneric;

import loading.LoadingDialog;

public class CoinCheckListener implements AdCallbackGeneric<Boolean> {

    public final AdCallback callback;
    public final boolean dialogEnabled;
    public final boolean trackTs;
    public final String sid;

    public CoinCheckListener(AdCallback callback, boolean dialogEnabled, boolean trackTs, String placeId) {
        this.callback = callback;
        this.dialogEnabled = dialogEnabled;
        this.trackTs = trackTs;
        this.sid = placeId;
    }

    @Override
    public void onResult(Boolean isFrozen) {
        if (isFrozen) {
            CoinFun.getInstance().checkFreezeState(RewardAdManager.getLifecycleOwner(), new AdResultListener(this));
        } else {
            // On false the flow stops: the callback gets onFail, or without one the loading UI
            // closes and the freeze records are cleared.
            if (callback != null) {
                callback.onFail();
            }else {
                LoadingDialog.dismiss();
                AdFlow.hide();
                CoinFun.getInstance().clearFreezeRecords();
            }
        }
    }
}
