package com.ironsource.mediationsdk;

/** Stand-in for IronSource's demand-only API: there is no IronSource demand here, so nothing is loaded. */
public final class IronSource {
    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return false;
    }

    public static void showISDemandOnlyRewardedVideo(String instanceId) {
    }
}
