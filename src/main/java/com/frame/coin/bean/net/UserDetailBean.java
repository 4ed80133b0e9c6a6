/*
 * Holds the user's account as the server reports it: a numeric id, a currency code, cash and
 * gold-coin balances, three int flags and an upgrade text. The balance and currency setters let
 * local code overwrite the parsed values in place. The string getters return an empty string
 * instead of null, while number fields fall back to 0 when absent.
 */
package com.frame.coin.bean.net;

import java.io.Serializable;

/** The user's account: id, currency, balances, upgrade notice. */
public class UserDetailBean implements Serializable {
    /**
     * This is 0 until an answer sets it, since there is no setter.
     */
    private long uuid;
    private String currencyCode = "";
    private double totalCash;
    private double goldCoin;
    private double vdCash;
    private double vdGoldCoin;
    private int isUpgrade;
    private int isForceType;
    private int bindWeChat;
    private String upgradeText = "";

    public long getUuid() {
        return uuid;
    }

    public String getCurrencyCode() {
        // The field starts empty, but a parsed null or a null passed to the setter is stored. This
        // getter maps either back to an empty string.
        return currencyCode == null ? "" : currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public double getTotalCash() {
        return totalCash;
    }

    /**
     * The balance setters store whatever they are given, negative or NaN included, without any
     * check.
     */
    public void setTotalCash(double totalCash) {
        this.totalCash = totalCash;
    }

    public double getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(double goldCoin) {
        this.goldCoin = goldCoin;
    }

    /**
     * Only setters exist for the two vd balances in this class, so outside code can write them but
     * cannot read them back here.
     */
    public void setVdCash(double vdCash) {
        this.vdCash = vdCash;
    }

    public void setVdGoldCoin(double vdGoldCoin) {
        this.vdGoldCoin = vdGoldCoin;
    }

    /**
     * isUpgrade, isForceType and bindWeChat are passed through as raw ints, and this class gives
     * no meaning to their values.
     */
    public int getIsUpgrade() {
        return isUpgrade;
    }

    public int getIsForceType() {
        return isForceType;
    }

    public int getBindWeChat() {
        return bindWeChat;
    }

    public String getUpgradeText() {
        // Returns an empty string rather than null, so the notice text can be shown without a
        // check.
        return upgradeText == null ? "" : upgradeText;
    }
}
