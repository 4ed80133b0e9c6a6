package com.fyber.fairbid.mediation;

import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.Map;

/** Stand-in for the mediation SDK's outcome of fetching one network: its fetch result and prices. */
public class NetworkResult {
    private final FetchResult fetchResult;
    private final NetworkModel networkModel;
    private final NetworkAdapter networkAdapter;
    private final double pricingValue;
    private final double cpm;

    private NetworkResult(Builder builder) {
        this.fetchResult = builder.fetchResult;
        this.networkModel = builder.networkModel;
        this.networkAdapter = builder.networkAdapter;
        this.pricingValue = builder.pricingValue;
        this.cpm = builder.cpm;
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
        private double pricingValue;
        private double cpm;

        public Builder(FetchResult fetchResult, NetworkModel networkModel, NetworkAdapter networkAdapter, String requestId) {
            this.fetchResult = fetchResult;
            this.networkModel = networkModel;
            this.networkAdapter = networkAdapter;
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
            return this;
        }

        public Builder setDemandSource(String demandSource) {
            return this;
        }

        public NetworkResult build() {
            return new NetworkResult(this);
        }
    }
}
