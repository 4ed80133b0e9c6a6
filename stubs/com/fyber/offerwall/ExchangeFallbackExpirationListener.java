package com.fyber.offerwall;

import com.fyber.fairbid.internal.Logger;

/** Stand-in for the mediation SDK's listener of an exchange fallback fill's expiry: tells that the fill expired. */
public class ExchangeFallbackExpirationListener implements Expiration.Listener {
    public final DefaultExchangeFallback exchangeFallback;

    public ExchangeFallbackExpirationListener(DefaultExchangeFallback exchangeFallback) {
        this.exchangeFallback = exchangeFallback;
    }

    @Override
    public void onExpired() {
        Logger.debug("ExchangeFallback - the exchange fallback fill of placement " + exchangeFallback.placement.getName() + " expired");
    }
}
