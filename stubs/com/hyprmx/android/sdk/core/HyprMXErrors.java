package com.hyprmx.android.sdk.core;

/** Stand-in for HyprMX's errors. */
public enum HyprMXErrors {NO_FILL}
