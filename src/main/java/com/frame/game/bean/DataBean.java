/*
 * Holds read-only configuration values: three strings at the top level and a nested AdsConfig of
 * seven id strings. Every string starts empty, and only getters are exposed.
 */
package com.frame.game.bean;

/** The game's configuration, read from the asset named after the application id. */
public class DataBean {
    private AdsConfig adsConfig;
    private String wechatAppId = "";
    private String firebaseConfig = "";

    public AdsConfig getAdsConfig() {
        // The config is made on first read when absent and then kept, so getAdsConfig never
        // returns null and repeated calls share one object.
        if (adsConfig == null) adsConfig = new AdsConfig();
        return adsConfig;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getFirebaseConfig() {
        return firebaseConfig;
    }

    public static class AdsConfig {
        /**
         * A caller sees an empty string, not null, for any id left unset.
         */
        private String funAdId = "";
        private String bannerSid = "";
        private String nativeSid = "";
        private String interstitialSid = "";
        private String rewardSid = "";
        private String splashSid = "";
        private String offerWallSid = "";

        public String getFunAdId() {
            return funAdId;
        }

        public String getBannerSid() {
            return bannerSid;
        }

        public String getNativeSid() {
            return nativeSid;
        }

        public String getInterstitialSid() {
            return interstitialSid;
        }

        public String getRewardSid() {
            return rewardSid;
        }

        public String getSplashSid() {
            return splashSid;
        }

        public String getOfferWallSid() {
            return offerWallSid;
        }
    }
}
