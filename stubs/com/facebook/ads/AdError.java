package com.facebook.ads;

/** Stand-in for a Meta Audience Network error: only the network makes one, and here there is none. */
public abstract class AdError {
    public abstract int getErrorCode();

    public abstract String getErrorMessage();
}
