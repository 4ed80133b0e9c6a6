package core;

import org.json.JSONObject;

import java.util.Map;

/** Stand-in for the mediation SDK's HTTP answer of the exchange: status, JSON body and headers. */
public class AuctionRequestResponse {
    public final int statusCode;
    public final JSONObject body;
    public final Map<String, String> headers;

    public AuctionRequestResponse(int statusCode, JSONObject body, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
    }
}
