package com.fyber.offerwall;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.SdkServices;

/** Stand-in for the mediation SDK's show of a placement's ad: there is no loaded ad here, so the show fails. */
public class AdShower {
    private final SdkServices services;

    public AdShower(SdkServices services) {
        this.services = services;
    }

    public void show(Constants.AdType adType, int placementId, Object showOptions) {
        InterstitialListener listener = adType == Constants.AdType.REWARDED
                ? services.rewardedListener.get() : services.interstitialListener.get();
        if (listener != null) {
            listener.onShowFailure(String.valueOf(placementId), null);
        }
    }
}
