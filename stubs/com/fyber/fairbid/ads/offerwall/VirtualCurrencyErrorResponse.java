package com.fyber.fairbid.ads.offerwall;

/** Stand-in for the offer wall's failed virtual currency request. */
public class VirtualCurrencyErrorResponse {
    private final String currencyId;
    private final String serverErrorMessage;
    private final OfferWallError error;

    public VirtualCurrencyErrorResponse(String currencyId, String serverErrorMessage, OfferWallError error) {
        this.currencyId = currencyId;
        this.serverErrorMessage = serverErrorMessage;
        this.error = error;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public OfferWallError getError() {
        return error;
    }
}
