package com.fyber.fairbid.mediation;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the mediation SDK's outcome of fetching one network: its fetch result and prices. */
public class NetworkResult {
    private final FetchResult fetchResult;
    private final NetworkModel networkModel;
    private final NetworkAdapter networkAdapter;
    public final String requestId;
    private final double pricingValue;
    private final double cpm;
    public final Map<String, ?> extraInstanceData;
    public final String demandSource;

    private NetworkResult(Builder builder) {
        this.fetchResult = builder.fetchResult;
        this.networkModel = builder.networkModel;
        this.networkAdapter = builder.networkAdapter;
        this.requestId = builder.requestId;
        this.pricingValue = builder.pricingValue;
        this.cpm = builder.cpm;
        this.extraInstanceData = builder.extraInstanceData;
        this.demandSource = builder.demandSource;
    }

    public FetchResult getFetchResult() {
        return fetchResult;
    }

    public NetworkModel getNetworkModel() {
        return networkModel;
    }

    public NetworkAdapter getNetworkAdapter() {
        return networkAdapter;
    }

    public double getPricingValue() {
        return pricingValue;
    }

    public double getCpm() {
        return cpm;
    }

    public static final class Builder {
        private final FetchResult fetchResult;
        private final NetworkModel networkModel;
        private final NetworkAdapter networkAdapter;
        private final String requestId;
        private double pricingValue;
        private double cpm;
        private Map<String, ?> extraInstanceData = Collections.emptyMap();
        private String demandSource;

        public Builder(FetchResult fetchResult, NetworkModel networkModel, NetworkAdapter networkAdapter, String requestId) {
            this.fetchResult = fetchResult;
            this.networkModel = networkModel;
            this.networkAdapter = networkAdapter;
            this.requestId = requestId;
        }

        public Builder setPricingValue(double pricingValue) {
            this.pricingValue = pricingValue;
            return this;
        }

        public Builder setCpm(double cpm) {
            this.cpm = cpm;
            return this;
        }

        public Builder setExtraInstanceData(Map<String, ?> extraInstanceData) {
            this.extraInstanceData = extraInstanceData;
            return this;
        }

        public Builder setDemandSource(String demandSource) {
            this.demandSource = demandSource;
            return this;
        }

        public NetworkResult build() {
            return new NetworkResult(this);
        }
    }
}
