/*
 * Supplies the JSON media type for request bodies and the server URL from AnalyticsManager's API
 * config. It also holds timeOffset, which HttpClient rewrites from each answer's Date header.
 */
package network;

import app.sdk.AnalyticsManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The app server's base URL, JSON bodies, and the server clock's offset from this device's. */
public final class JsonBodyFactory {
    /**
     * Parsed once, so every body built here is sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** Server time minus SystemClock.elapsedRealtime() at the last answer; -1 before any. */
    public static long timeOffset = -1;

    private JsonBodyFactory() {
    }

    /** The API URL the app was given (AnalyticsManager.setApiUrl). */
    public static String getBaseUrl() {
        return AnalyticsManager.getInstance().getApiConfig().getUrl();
    }

    public static RequestBody createBody(String json) {
        return RequestBody.create(json, JSON);
    }
}
