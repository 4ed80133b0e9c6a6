package com.amazon.device.ads;

/** Stand-in for Amazon Publisher Services' interstitial listener. */
public interface DTBAdInterstitialListener {
}
