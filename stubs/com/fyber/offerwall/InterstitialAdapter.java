package com.fyber.offerwall;

/** Stand-in for the mediation SDK's interstitial adapter. */
public interface InterstitialAdapter {
}
