package com.fyber.offerwall;

/** Stand-in for the mediation SDK's reasons of a fallback. */
public enum FallbackReason {
    AUCTION("auction"), NO_FILL("no_fill"), TIMEOUT("timeout"), ERROR("error");

    public final String reasonName;

    FallbackReason(String reasonName) {
        this.reasonName = reasonName;
    }
}
