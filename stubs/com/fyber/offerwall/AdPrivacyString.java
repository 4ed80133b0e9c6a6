package com.fyber.offerwall;

import java.util.Map;

/** Stand-in for the mediation SDK's privacy string, made of values by key. */
public class AdPrivacyString {
    public AdPrivacyString(Map<String, String> values) {
    }
}
