package com.fyber.offerwall;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Stand-in for the mediation SDK's JSON helper: an event map as a JSON object. */
public final class JsonHelper {
    public static JSONObject toJson(Object eventMap) throws JSONException {
        return new JSONObject((Map<?, ?>) eventMap);
    }
}
