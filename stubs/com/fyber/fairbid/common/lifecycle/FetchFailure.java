package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;

/** Stand-in for the mediation SDK's fetch failure: a failure reason and its message. */
public class FetchFailure {
    public static final FetchFailure NO_FILL = new FetchFailure(RequestFailure.NO_FILL, "No fill");
    public static final FetchFailure TIMEOUT = new FetchFailure(RequestFailure.TIMEOUT, "Fetch timed out");

    private final RequestFailure errorType;
    private final String message;

    public FetchFailure(RequestFailure errorType, String message) {
        this.errorType = errorType;
        this.message = message;
    }

    public RequestFailure getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FetchFailure{" + errorType + ", " + message + "}";
    }
}
