package com.fyber.offerwall;

import java.util.Map;

/** Stand-in for the mediation SDK's settings of an ad type or ad unit, by key, each with a default. */
public class AdTypeConfig {
    private final Map<String, ?> values;
    public Boolean autoRequestingEnabled;

    public AdTypeConfig(Map<String, ?> values) {
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T> T get$fairbid_sdk_release(String key, T defaultValue) {
        Object value = values.get(key);
        return value != null ? (T) value : defaultValue;
    }
}
