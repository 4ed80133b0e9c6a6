/*
 * Holds the withdraw page's data from one server answer: total, available and frozen balances, the
 * currency and configured country codes, and the withdraw channels, each with its commodities. All
 * fields are read through getters only. The string getters turn null into an empty string, while
 * the channel list is returned as it is.
 */
package com.frame.coin.bean.net;

import java.io.Serializable;
import java.util.List;

/** The withdraw page: balances, currency, country and the channels with their commodities. */
public class WithdrawMainBean implements Serializable {
    /**
     * Amounts are doubles that read 0 when absent. The vdAvailable pair sits beside the totals as
     * separate figures, and none is derived from another here.
     */
    private double totalGoldCoin;
    private double totalCash;
    private double vdAvailableCash;
    private double vdAvailableGoldCoin;
    private double frozenCash;
    private String currencyCode = "";
    private String configCountryCode = "";
    /**
     * This is null when the answer carries no channels, and getChannels does not replace it, so
     * callers must check.
     */
    private List<Channels> channels;

    public double getTotalGoldCoin() {
        return totalGoldCoin;
    }

    public double getTotalCash() {
        return totalCash;
    }

    public double getVdAvailableCash() {
        return vdAvailableCash;
    }

    public double getVdAvailableGoldCoin() {
        return vdAvailableGoldCoin;
    }

    public double getFrozenCash() {
        return frozenCash;
    }

    public String getCurrencyCode() {
        return currencyCode == null ? "" : currencyCode;
    }

    public String getConfigCountryCode() {
        // Like the currency code, this turns null into an empty string, so country comparisons
        // never meet null.
        return configCountryCode == null ? "" : configCountryCode;
    }

    public List<Channels> getChannels() {
        return channels;
    }
}
