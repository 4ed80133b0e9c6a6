package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiInterstitial;

/** Stand-in for InMobi's interstitial listener. */
public abstract class InterstitialAdEventListener {
    public void onAdLoadSucceeded(InMobiInterstitial ad) {
    }

    /**
     * The status here is a plain string, while InMobi's listener receives an
     * InMobiAdRequestStatus.
     */
    public void onAdLoadFailed(InMobiInterstitial ad, String status) {
    }
}
