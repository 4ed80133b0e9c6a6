package core;

import org.json.JSONObject;

import java.util.Map;

/** Stand-in for the mediation SDK's exchange (DTX) fill: the answer's body and headers. */
public class DtxAdData {
    public final JSONObject body;
    public final Map<String, String> headers;

    public DtxAdData(JSONObject body, Map<String, String> headers, double price) {
        this.body = body;
        this.headers = headers;
    }
}
