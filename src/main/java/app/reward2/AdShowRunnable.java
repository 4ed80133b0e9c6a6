package app.reward2;

import android.app.Activity;

import com.blankj.utilcode.util.XxxX11x_2;

import adcontrol.AdController;

import util.StringUtils;

public class AdShowRunnable implements Runnable {

    public final AdResultListener resultListener;

    public AdShowRunnable(AdResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void run() {
        AdShowListener eventReporter = new AdShowListener(this);
        Activity activity = XxxX11x_2.XxxX11x();

        if (XxxX11x_2.XxxX1X1(activity)) {
            if (StringUtils.isEmpty(resultListener.coinListener.sid)) {
                AdController.getInstance().showAd(activity, eventReporter);
            } else {
                AdController.getInstance().loadAd(activity, resultListener.coinListener.sid, eventReporter);
            }
        } else if (resultListener.coinListener.callback != null) {
            resultListener.coinListener.callback.onFail();
        }
    }
}
