package com.unity3d.ads;

/** Stand-in for the Unity Ads API. */
public final class UnityAds {
    public enum UnityAdsShowCompletionState {SKIPPED, COMPLETED}
}
