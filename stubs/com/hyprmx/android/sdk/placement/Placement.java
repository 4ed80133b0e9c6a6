package com.hyprmx.android.sdk.placement;

/** Stand-in for a HyprMX placement. */
public class Placement {
    private final String name;

    public Placement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
