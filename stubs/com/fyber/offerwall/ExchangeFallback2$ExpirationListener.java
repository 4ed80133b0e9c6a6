package com.fyber.offerwall;

import com.fyber.fairbid.internal.Logger;

/** Stand-in for the mediation SDK's listener of an exchange fallback fill's expiry: tells that the fill expired. */
public class ExchangeFallback2$ExpirationListener implements Expiration.Listener {
    public final ExchangeFallback2 exchangeFallback;

    public ExchangeFallback2$ExpirationListener(ExchangeFallback2 exchangeFallback) {
        this.exchangeFallback = exchangeFallback;
    }

    @Override
    public void onExpired() {
        Logger.debug("ExchangeFallback - the exchange fallback fill of placement " + exchangeFallback.placement.getName() + " expired");
    }
}
