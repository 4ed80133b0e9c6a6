package com.fyber.fairbid.internal;

import org.json.JSONObject;

/** Stand-in for the mediation SDK's utilities. */
public final class Utils {
    /** The SDK's clock. */
    public static class ClockHelper {
    }

    /** The object under the key, or an empty one. */
    public static JSONObject getJSONEntryOrEmpty(JSONObject json, String key) {
        JSONObject entry = json != null ? json.optJSONObject(key) : null;
        return entry != null ? entry : new JSONObject();
    }
}
