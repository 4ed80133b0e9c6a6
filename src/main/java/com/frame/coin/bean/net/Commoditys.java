/*
 * One channel item as read from JSON. Numeric fields are 0 and string getters return "" when the
 * server omits a value, so a times of 0 differs from the -2 that means no limit. Only code,
 * userEditAmount, channelName and cash have setters; every other value is fixed once parsed.
 * Serializable, so an item can be stored or passed whole.
 */
package com.frame.coin.bean.net;

import java.io.Serializable;

/** A withdraw item of a channel: cash, coin cost, uses left (-2 = no limit), custom amount range in cents. */
public class Commoditys implements Serializable {
    private int code;
    private int times;
    private int supportCustomAmount;
    /**
     * Because the range is in cents, a customAmountMin of 100 and a customAmountMax of 5000 mean
     * 1.00 to 50.00.
     */
    private int customAmountMin;
    private int customAmountMax;
    private int chargeSwitch;
    private int userEditAmount;
    private int newbie;
    private String productId = "";
    private String channelName = "";
    private double cash;
    private double minCash;
    private double goldCoin;
    private double minGoldCoin;
    private double chargeAmount;
    /**
     * Has only a getter here, so it stays false unless the JSON sets it.
     */
    private boolean customSuccess;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTimes() {
        return times;
    }

    public int getSupportCustomAmount() {
        return supportCustomAmount;
    }

    public int getCustomAmountMin() {
        return customAmountMin;
    }

    public int getCustomAmountMax() {
        return customAmountMax;
    }

    public int getChargeSwitch() {
        return chargeSwitch;
    }

    public int getUserEditAmount() {
        return userEditAmount;
    }

    public void setUserEditAmount(int userEditAmount) {
        this.userEditAmount = userEditAmount;
    }

    public int getNewbie() {
        return newbie;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    public String getChannelName() {
        return channelName == null ? "" : channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public double getMinCash() {
        return minCash;
    }

    public double getGoldCoin() {
        return goldCoin;
    }

    public double getMinGoldCoin() {
        return minGoldCoin;
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public boolean isCustomSuccess() {
        return customSuccess;
    }
}
