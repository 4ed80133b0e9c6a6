package com.fyber.fairbid.mediation.config;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.Collections;
import java.util.Map;

import ads.cache.interstitial.SdkConfiguration;

/** Stand-in for the mediation SDK's fetched configuration; its future completes once it is loaded. */
public class MediationConfig {
    public final SettableFuture<Boolean> loadedFuture = SettableFuture.create();
    public Map<String, Object> exchangeData = Collections.emptyMap();
    public SdkConfiguration sdkConfiguration = new SdkConfiguration(Collections.emptyMap());
    public String reportActiveUserUrl = "";
    public long sessionBackgroundTimeout = 30;

    public SettableFuture<Boolean> getLoadedFuture() {
        return loadedFuture;
    }

    public boolean isLoaded() {
        return loadedFuture.isDone();
    }

    public Map<String, Object> getExchangeData() {
        return exchangeData;
    }

    public SdkConfiguration getSdkConfiguration() {
        return sdkConfiguration;
    }

    public String getReportActiveUserUrl() {
        return reportActiveUserUrl;
    }

    /** Seconds in the background after which a resume starts a new session. */
    public long getSessionBackgroundTimeout() {
        return sessionBackgroundTimeout;
    }
}
