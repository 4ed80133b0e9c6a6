package com.fyber.fairbid.internal;

/** Stand-in for the mediation SDK's framework it runs in; a plugin sets it, natively it is "native". */
public final class Framework {
    public static String framework = "native";
    public static String frameworkVersion;
    public static String pluginVersion;
}
