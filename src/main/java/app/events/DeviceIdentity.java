/*
 * Plain holder of the upload identity, built through a fluent Builder that fills in one instance.
 * The base URL is not stored; it is read from AnalyticsManager on every call.
 */
package app.events;

import app.sdk.AnalyticsManager;

/** Who sends the queued events, and where they go: the app's own server (the core manager's API URL). */
public class DeviceIdentity {
    public String deviceId = "";
    public boolean debug;
    public String appKey = "";
    public String trackingId = "";
    public boolean logEnabled;

    public boolean isDebug() {
        return debug;
    }

    public String getBaseUrl() {
        AnalyticsManager manager = AnalyticsManager.instance;
        // Gives the empty string rather than failing when the manager instance or its API config
        // is missing.
        return manager != null && manager.getApiConfig() != null ? manager.getApiConfig().getUrl() : "";
    }

    /**
     * build returns the same instance the setters changed, so setter calls made after build still
     * alter the built identity.
     */
    public static class Builder {
        private final DeviceIdentity identity = new DeviceIdentity();

        public Builder setDeviceId(String deviceId) {
            identity.deviceId = deviceId;
            return this;
        }

        public Builder setDebugMode(boolean debug) {
            identity.debug = debug;
            return this;
        }

        public Builder setAppKey(String appKey) {
            identity.appKey = appKey;
            return this;
        }

        public Builder setTrackingId(String trackingId) {
            identity.trackingId = trackingId;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            identity.logEnabled = logEnabled;
            return this;
        }

        public DeviceIdentity build() {
            return identity;
        }
    }
}
