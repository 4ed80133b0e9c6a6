package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

/** Stand-in for the mediation SDK's rewarded listener: the interstitial callbacks. */
public interface RewardedListener extends InterstitialListener {
}
