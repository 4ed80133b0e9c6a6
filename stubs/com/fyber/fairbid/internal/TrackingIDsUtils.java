package com.fyber.fairbid.internal;

import java.util.UUID;

/** Stand-in for the mediation SDK's ids of this install and SDK session, and the session's start. */
public class TrackingIDsUtils {
    private final String installId = UUID.randomUUID().toString();
    private final String sdkSessionId = UUID.randomUUID().toString();
    public final long startTimestamp = System.currentTimeMillis();

    public String getInstallId() {
        return installId;
    }

    public String getSdkSessionId() {
        return sdkSessionId;
    }
}
