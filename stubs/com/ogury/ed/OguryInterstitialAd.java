package com.ogury.ed;

import android.content.Context;

/** Stand-in for Ogury's interstitial: there is no Ogury demand here, so it never loads. */
public class OguryInterstitialAd {
    public OguryInterstitialAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
