package com.fyber.fairbid.mediation;

/** Stand-in for the mediation SDK's known networks. */
public enum Network {
    FYBERMARKETPLACE("FyberMarketplace");

    private final String canonicalName;

    Network(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }
}
