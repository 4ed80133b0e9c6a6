package com.fyber.offerwall;

/** Stand-in for the mediation SDK's auto-requesting state of an event. */
public enum AutoRequestingState {
    TRUE(true), FALSE(false), UNDEFINED(null);

    public final Boolean value;

    AutoRequestingState(Boolean value) {
        this.value = value;
    }
}
