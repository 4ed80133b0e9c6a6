package com.facebook.ads;

/** Stand-in for Meta Audience Network's rewarded video: there is no Meta demand here, so it never loads. */
public class RewardedVideoAd implements Ad {
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
