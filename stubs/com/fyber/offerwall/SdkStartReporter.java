package com.fyber.offerwall;

import com.fyber.fairbid.internal.Logger;

/** Stand-in for the mediation SDK's start reporter: logs the start and start failures it is told of. */
public class SdkStartReporter {
    public void report() {
        Logger.debug("SdkStartReporter - SDK started");
    }

    public void reportEventSdkStartedFail(int code, String message) {
        Logger.debug("SdkStartReporter - SDK start failed - " + code + " - " + message);
    }
}
