package com.hyprmx.android.sdk.placement;

/** Stand-in for a HyprMX placement: only the network makes one, and here there is none. */
public abstract class Placement {
    public abstract String getName();
}
