package com.fyber.fairbid.sdk.mediation.adapter.applovin;

import com.fyber.fairbid.ads.RequestFailure;

/** Stand-in for the mediation SDK's AppLovin adapter: maps AppLovin load error codes. */
public class AppLovinAdapter {
    public static final class ErrorMapper {
        /** AppLovin's code 204 is "no fill"; every other code is unknown here. */
        public static RequestFailure toRequestFailure(int errorCode) {
            return errorCode == 204 ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        }
    }
}
