/*
 * Immutable ad record: the five values are set once in the constructor and only read afterwards,
 * so one instance can be handed between callers without change.
 */
package com.frame.ad.bean;

/** A loaded ad: its sid, kind, network, unit and revenue. */
public class AdInfo {
    private String sid;
    private String adType;
    private String networkType;
    private String aid;
    private double revenue;

    /**
     * Arguments are stored as given; null strings are not replaced.
     */
    public AdInfo(String sid, String adType, String networkType, String aid, double revenue) {
        this.sid = sid;
        this.adType = adType;
        this.networkType = networkType;
        this.aid = aid;
        this.revenue = revenue;
    }

    public String getSid() {
        return sid;
    }

    public String getAdType() {
        return adType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getAid() {
        return aid;
    }

    public double getRevenue() {
        return revenue;
    }
}
