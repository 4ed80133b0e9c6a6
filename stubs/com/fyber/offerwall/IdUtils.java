package com.fyber.offerwall;

/** Stand-in for the mediation SDK's device ids: no advertising or app-set id service is on this host. */
public class IdUtils {
    public AdvertisingIdInfo getAdvertisingIdInfo(long timeoutMillis) {
        return null;
    }

    public AppSetIdInfo getAppSetIdInfo(long timeoutMillis) {
        return null;
    }

    public static final class AdvertisingIdInfo {
        public final String advertisingId;
        public final boolean limitAdTracking;

        public AdvertisingIdInfo(String advertisingId, boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }
    }

    public static final class AppSetIdInfo {
        public final String appSetId;
        public final int scope;

        public AppSetIdInfo(String appSetId, int scope) {
            this.appSetId = appSetId;
            this.scope = scope;
        }
    }
}
