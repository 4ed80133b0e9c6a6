/*
 * Builder-style holder: each setter stores one sid and returns this, so a config can be filled in
 * one chained expression. Getters return null for any kind never set.
 */
package com.frame.ad.bean;

/** The ad sids of the game config, one per kind of ad. */
public class AdSidConfig {
    private String bannerSid;
    private String nativeSid;
    private String interstitialSid;
    private String rewardSid;
    private String splashSid;
    private String offerWallSid;

    /**
     * Example: new AdSidConfig().setBannerSid(a).setRewardSid(b) leaves the other four sids null.
     */
    public AdSidConfig setBannerSid(String bannerSid) {
        this.bannerSid = bannerSid;
        return this;
    }

    public AdSidConfig setNativeSid(String nativeSid) {
        this.nativeSid = nativeSid;
        return this;
    }

    public AdSidConfig setInterstitialSid(String interstitialSid) {
        this.interstitialSid = interstitialSid;
        return this;
    }

    public AdSidConfig setRewardSid(String rewardSid) {
        this.rewardSid = rewardSid;
        return this;
    }

    public AdSidConfig setSplashSid(String splashSid) {
        this.splashSid = splashSid;
        return this;
    }

    public AdSidConfig setOfferWallSid(String offerWallSid) {
        this.offerWallSid = offerWallSid;
        return this;
    }

    /**
     * No getter substitutes a default, so callers must handle null.
     */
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
