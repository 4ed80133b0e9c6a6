/*
 * Read-only charge answer; chargeAmount is 0 when absent, and getCurrencyCode turns null into "".
 */
package com.frame.coin.bean.net;

import java.io.Serializable;

/** The charge the server takes on a custom-amount withdrawal. */
public class ChargeBean implements Serializable {
    private double chargeAmount;
    private String currencyCode = "";

    public double getChargeAmount() {
        return chargeAmount;
    }

    public String getCurrencyCode() {
        return currencyCode == null ? "" : currencyCode;
    }
}
