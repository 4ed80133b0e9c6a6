package com.fyber.offerwall;

import org.json.JSONObject;

/** Stand-in for the mediation SDK's extra details of a network model, read from its config. */
public class NetworkDetails {
    public static final NetworkDetails DEFAULT = new NetworkDetails(new JSONObject());

    public NetworkDetails(JSONObject json) {
    }

    public static final class Factory {
        public static NetworkDetails fromJson(JSONObject json) {
            return new NetworkDetails(json);
        }
    }
}
