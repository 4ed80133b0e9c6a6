package com.fyber.fairbid.mediation.request;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.internal.Constants;

import java.util.UUID;

/** Stand-in for the mediation SDK's request of an ad for a placement. */
public class MediationRequest {
    private final Constants.AdType adType;
    private final int placementId;
    private final String requestId = UUID.randomUUID().toString();
    private final long timeStartedAt = System.currentTimeMillis();
    private String mediationSessionId;
    private InternalBannerOptions internalBannerOptions;
    private Integer bannerRefreshInterval;
    private int bannerRefreshLimit;
    private boolean fastFirstRequest;
    private boolean testSuiteRequest;
    private int adUnitId = -1;

    public MediationRequest(Constants.AdType adType, int placementId) {
        this.adType = adType;
        this.placementId = placementId;
    }

    /** A copy of another request, under a new request id. */
    public MediationRequest(MediationRequest other) {
        this(other.adType, other.placementId);
        this.mediationSessionId = other.mediationSessionId;
        this.internalBannerOptions = other.internalBannerOptions;
        this.bannerRefreshInterval = other.bannerRefreshInterval;
        this.bannerRefreshLimit = other.bannerRefreshLimit;
        this.fastFirstRequest = other.fastFirstRequest;
        this.testSuiteRequest = other.testSuiteRequest;
        this.adUnitId = other.adUnitId;
    }

    public Constants.AdType getAdType() {
        return adType;
    }

    public int getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getTimeStartedAt() {
        return timeStartedAt;
    }

    public String getMediationSessionId() {
        return mediationSessionId;
    }

    public void setMediationSessionId(String mediationSessionId) {
        this.mediationSessionId = mediationSessionId;
    }

    public InternalBannerOptions getInternalBannerOptions() {
        return internalBannerOptions;
    }

    public void setInternalBannerOptions(InternalBannerOptions internalBannerOptions) {
        this.internalBannerOptions = internalBannerOptions;
    }

    public Integer getBannerRefreshInterval() {
        return bannerRefreshInterval;
    }

    public int getBannerRefreshLimit() {
        return bannerRefreshLimit;
    }

    public void setBannerRefreshLimit(int bannerRefreshLimit) {
        this.bannerRefreshLimit = bannerRefreshLimit;
    }

    public boolean isFastFirstRequest() {
        return fastFirstRequest;
    }

    public boolean isTestSuiteRequest() {
        return testSuiteRequest;
    }

    public void setTestSuiteRequest() {
        this.testSuiteRequest = true;
    }

    public void setAdUnitId(int adUnitId) {
        this.adUnitId = adUnitId;
    }
}
