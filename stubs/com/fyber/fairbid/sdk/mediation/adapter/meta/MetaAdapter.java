package com.fyber.fairbid.sdk.mediation.adapter.meta;

import com.facebook.ads.AdError;
import com.fyber.fairbid.ads.RequestFailure;

/** Stand-in for the mediation SDK's Meta adapter: maps Audience Network errors. */
public class MetaAdapter {
    public static final class ErrorMapper {
        /** Meta's code 1001 is "no fill"; every other code is unknown here. */
        public static RequestFailure toRequestFailure(AdError error) {
            return error.getErrorCode() == 1001 ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
        }
    }
}
