package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * Stand-in for the mediation SDK's display result: a success (optionally with the shown banner) or an
 * error with its type.
 */
public class DisplayResult {
    public static final DisplayResult SUCCESS = new DisplayResult((Error) null);
    public static final DisplayResult NOT_READY = new DisplayResult(new Error(ErrorType.NOT_READY, "Ad not ready", null));

    public enum ErrorType {REQUEST_ERROR, INTERNAL_ERROR, NOT_READY, TIMEOUT}

    private final Error error;
    public final BannerWrapper bannerWrapper;

    public DisplayResult(Error error) {
        this.error = error;
        this.bannerWrapper = null;
    }

    public DisplayResult(BannerWrapper bannerWrapper) {
        this.error = null;
        this.bannerWrapper = bannerWrapper;
    }

    /** A display that did not start within the given seconds. */
    public DisplayResult(int timeoutSeconds) {
        this(new Error(ErrorType.TIMEOUT, "Display timed out after " + timeoutSeconds + " seconds", null));
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Error getError() {
        return error;
    }

    public static final class Error {
        private final ErrorType errorType;
        public final String message;
        public final RequestFailure requestFailure;

        public Error(ErrorType errorType, String message, RequestFailure requestFailure) {
            this.errorType = errorType;
            this.message = message;
            this.requestFailure = requestFailure;
        }

        public ErrorType getErrorType() {
            return errorType;
        }
    }
}
