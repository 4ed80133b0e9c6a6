package com.fyber.offerwall;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in for the mediation SDK's plugin info: the framework the SDK runs in and its versions. */
public class PluginInfo {
    public enum FrameworkType {
        UNITY;

        public static final Map<String, FrameworkType> byName = new HashMap<>();

        static {
            for (FrameworkType type : values()) {
                byName.put(type.name().toLowerCase(Locale.ROOT), type);
            }
        }
    }

    public final FrameworkType framework;
    public final String frameworkVersion;
    public final String pluginVersion;

    public PluginInfo(FrameworkType framework, String frameworkVersion, String pluginVersion) {
        this.framework = framework;
        this.frameworkVersion = frameworkVersion;
        this.pluginVersion = pluginVersion;
    }

    @Override
    public String toString() {
        return "{framework=" + framework + ", framework_version=" + frameworkVersion + ", plugin_version=" + pluginVersion + "}";
    }
}
