package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

/** Stand-in for InMobi's interstitial: there is no InMobi demand here, so every load reports no fill. */
public class InMobiInterstitial {
    private InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The extras are dropped here, while InMobi sends them with its ad request.
     */
    public void setExtras(Map<String, String> extras) {
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load(byte[] markup) {
        listener.onAdLoadFailed(this, "No fill");
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
