package com.fyber.offerwall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the mediation SDK's expiries of exchange fills, by exchange id. */
public class ExpirationManager {
    public final Map<String, Expiration> expirations = new ConcurrentHashMap<>();

    public Expiration getExpiration(String exchangeId) {
        return exchangeId == null ? null : expirations.get(exchangeId);
    }
}
