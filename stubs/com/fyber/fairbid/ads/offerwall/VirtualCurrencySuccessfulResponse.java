package com.fyber.fairbid.ads.offerwall;

/** Stand-in for the offer wall's answer to a virtual currency request. */
public class VirtualCurrencySuccessfulResponse {
    private final String currencyId;
    private final String latestTransactionId;
    private final double deltaOfCoins;
    private final boolean isDefault;

    public VirtualCurrencySuccessfulResponse(String currencyId, String latestTransactionId, double deltaOfCoins, boolean isDefault) {
        this.currencyId = currencyId;
        this.latestTransactionId = latestTransactionId;
        this.deltaOfCoins = deltaOfCoins;
        this.isDefault = isDefault;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getLatestTransactionId() {
        return latestTransactionId;
    }

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
