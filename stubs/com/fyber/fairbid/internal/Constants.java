package com.fyber.fairbid.internal;

/** Stand-in for the mediation SDK's constants. */
public final class Constants {
    public enum AdType {BANNER, INTERSTITIAL, REWARDED, UNKNOWN}
}
