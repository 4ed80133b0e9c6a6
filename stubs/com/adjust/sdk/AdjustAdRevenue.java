// Stand-in for the Adjust SDK's ad revenue (see Adjust): keeps the revenue, network and unit it is given.
package com.adjust.sdk;

public class AdjustAdRevenue {
    public Double revenue;
    public String adRevenueNetwork;
    public String adRevenueUnit;

    public AdjustAdRevenue(String source) {
    }

    /**
     * The currency is dropped here, unlike Adjust.
     */
    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
        this.adRevenueNetwork = adRevenueNetwork;
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
        this.adRevenueUnit = adRevenueUnit;
    }

    /**
     * The placement is dropped here, unlike Adjust.
     */
    public void setAdRevenuePlacement(String adRevenuePlacement) {
    }
}
