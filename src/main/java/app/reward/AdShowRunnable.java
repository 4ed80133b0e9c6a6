/*
 * Runs on the main thread to start the ad for the chain built by CoinCheckListener and
 * AdResultListener, binding a new AdShowListener to this runnable for each run.
 */
package app.reward;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import ad.manager.AdManager;

import app.util.StringUtils;

public class AdShowRunnable implements Runnable {

    public final AdResultListener resultListener;

    public AdShowRunnable(AdResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void run() {
        AdShowListener eventReporter = new AdShowListener(this);
        Activity activity = ActivityUtils.getTopActivity();

        if (ActivityUtils.isActivityAlive(activity)) {
            // With an empty placement id showAd is used, otherwise loadAd for that id. If the top
            // activity is not alive, only a caller callback is told via onFail.
            if (StringUtils.isEmpty(resultListener.coinListener.sid)) {
                AdManager.getInstance().showAd(activity, eventReporter);
            } else {
                AdManager.getInstance().loadAd(activity, resultListener.coinListener.sid, eventReporter);
            }
        } else if (resultListener.coinListener.callback != null) {
            resultListener.coinListener.callback.onFail();
        }
    }
}
