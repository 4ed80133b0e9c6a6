package com.fyber.fairbid.mediation.display;

import com.fyber.fairbid.internal.Constants;
import com.fyber.offerwall.NetworkDetails;

import java.util.List;
import java.util.Map;

import mediation.CappingRule;

/**
 * Stand-in for the mediation SDK's network model: one network instance of an ad unit, its kind
 * (2 programmatic, 3 exchange, 4 non-traditional) and its prices.
 */
public class NetworkModel {
    private final String name;
    public final int networkId;
    public final Constants.AdType adType;
    public final int networkType;
    public final int adUnitId;
    private final String instanceId;
    private final Map<String, Object> instanceData;
    public final double ecpm;
    public final double pricingValue;
    private final int tmnTimeout;
    public final int paymentMode = -1;

    public NetworkModel(String name, int networkId, Constants.AdType adType, int networkType, int adUnitId, String instanceId,
                        List<CappingRule> cappingRules, Map<String, Object> instanceData, double ecpm, double pricingValue,
                        double predictedEcpm, double floorPrice, NetworkDetails details, int tmnTimeout) {
        this.name = name;
        this.networkId = networkId;
        this.adType = adType;
        this.networkType = networkType;
        this.adUnitId = adUnitId;
        this.instanceId = instanceId;
        this.instanceData = instanceData;
        this.ecpm = ecpm;
        this.pricingValue = pricingValue;
        this.tmnTimeout = tmnTimeout;
    }

    public String getName() {
        return name;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getNameForReporting() {
        return name;
    }

    public Map<String, Object> getInstanceData() {
        return instanceData;
    }

    public boolean isProgrammatic() {
        return networkType == 2;
    }

    public int getTmnTimeout() {
        return tmnTimeout;
    }
}
