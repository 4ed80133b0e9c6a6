package com.fyber.offerwall;

import java.util.Map;

/** Stand-in for the mediation SDK's privacy string: its values, by key. */
public class AdPrivacyString {
    public final Map<String, String> values;

    public AdPrivacyString(Map<String, String> values) {
        this.values = values;
    }
}
