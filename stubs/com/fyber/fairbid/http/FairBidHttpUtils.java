package com.fyber.fairbid.http;

import android.security.NetworkSecurityPolicy;

/** Stand-in for the mediation SDK's HTTP helpers. */
public final class FairBidHttpUtils {
    public static boolean isCleartextPermitted() {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
    }
}
