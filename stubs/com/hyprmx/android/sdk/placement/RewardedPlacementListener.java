package com.hyprmx.android.sdk.placement;

/** Stand-in for HyprMX's rewarded placement listener. */
public interface RewardedPlacementListener extends PlacementListener {
    void onAdRewarded(Placement placement, String rewardName, int rewardAmount);
}
