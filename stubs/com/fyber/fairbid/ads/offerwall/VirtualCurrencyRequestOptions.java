package com.fyber.fairbid.ads.offerwall;

/** Stand-in for the offer wall's virtual currency request options. */
public class VirtualCurrencyRequestOptions {
    private final String currencyId;
    private final boolean toastOnReward;

    public VirtualCurrencyRequestOptions(String currencyId, boolean toastOnReward) {
        this.currencyId = currencyId;
        this.toastOnReward = toastOnReward;
    }

    public String getCurrencyId$fairbid_sdk_release() {
        return currencyId;
    }

    public boolean getToastOnReward$fairbid_sdk_release() {
        return toastOnReward;
    }
}
