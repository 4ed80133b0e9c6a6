package com.fyber.fairbid.http.requests;

import org.json.JSONObject;

/** Stand-in for the mediation SDK's JSON request body. */
public class JsonPostBodyProvider {
    public final JSONObject json;

    public JsonPostBodyProvider(JSONObject json) {
        this.json = json;
    }

    public String getContentType() {
        return "application/json";
    }

    public String getBody() {
        return json.toString();
    }
}
