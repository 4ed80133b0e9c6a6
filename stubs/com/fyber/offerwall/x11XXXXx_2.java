package com.fyber.offerwall;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.SdkServices;

/** Stand-in for the mediation SDK's show of a placement's ad: there is no loaded ad here, so the show fails. */
public class x11XXXXx_2 {
    private final SdkServices services;

    public x11XXXXx_2(SdkServices services) {
        this.services = services;
    }

    public void XxxX1x1(Constants.AdType adType, int placementId, Object showOptions) {
        InterstitialListener listener = adType == Constants.AdType.REWARDED
                ? services.rewardedListener.get() : services.interstitialListener.get();
        if (listener != null) {
            listener.onShowFailure(String.valueOf(placementId), null);
        }
    }
}
