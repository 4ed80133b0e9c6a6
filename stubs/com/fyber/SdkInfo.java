package com.fyber;

/** Stand-in for the mediation SDK's build info and start state. */
public final class SdkInfo {
    public static volatile boolean fairBidStarted;

    public static String getPluginVersion() {
        return null;
    }

    public static String getAgpVersion() {
        return null;
    }

    public static boolean isFairBidStarted() {
        return fairBidStarted;
    }
}
