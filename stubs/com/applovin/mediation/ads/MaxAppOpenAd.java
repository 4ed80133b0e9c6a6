// Stand-in for AppLovin MAX's app-open ad (an ad network; not rebuilt). A load fills (posted) unless a test sets fill
// to false; showAd displays and then hides a ready ad (its display fails when a test sets display to false); each calls
// the listener the app set.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxAppOpenAd {
    public static volatile boolean fill = true;
    public static volatile boolean display = true;

    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = fill;
            if (listener == null) return;
            if (ready) listener.onAdLoaded(new MaxAd());
            else listener.onAdLoadFailed(adUnitId, new MaxError(204, "no fill"));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        MaxAd ad = new MaxAd();
        if (!ready || !display) {
            if (listener != null) listener.onAdDisplayFailed(ad, new MaxError(-1, "not ready"));
            return;
        }
        ready = false;
        if (listener == null) return;
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
