package com.fyber.offerwall;

/** Stand-in for the mediation SDK's reason an adapter did not start. */
public class AdapterNotStartedReason {
    public final String description;

    public AdapterNotStartedReason(String description) {
        this.description = description;
    }
}
