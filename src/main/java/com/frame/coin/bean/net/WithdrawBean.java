/*
 * Holds one withdrawal's card, cash, coin and fee figures as a Serializable bean that can render
 * itself to JSON through getJson. The fee getters check chargeSwitch first: while it is 0 they
 * report 0, whatever amounts were stored, so callers see fees only when the switch is set. The
 * currency code is passed through MediaUtils.translateKey on every read rather than being stored
 * translated.
 */
package com.frame.coin.bean.net;

import com.google.gson.Gson;

import java.io.Serializable;

import app.media.MediaUtils;

public class WithdrawBean implements Serializable {
    private String cardLink;
    private long cardValidity;
    private double cash;
    private double goldCoin;
    private String orderId;
    private int status;
    private double totalCash;
    private double totalGoldCoin;
    /**
     * cardType through chargeGoldCoin start at 0 or an empty string, so a value that is never set
     * reads as zero or empty rather than null.
     */
    private int cardType = 0;
    private String currencyCode = "";
    private int chargeSwitch = 0;
    private double localChargeAmount = 0.0;
    private double chargeGoldCoin = 0.0;

    /**
     * A null link is returned as an empty string, so callers can use it without a null check.
     */
    public String getCardLink() {
        return cardLink == null ? "" : cardLink;
    }

    public int getCardType() {
        return cardType;
    }

    public long getCardValidity() {
        return cardValidity;
    }

    public double getCash() {
        return cash;
    }

    public double getChargeGoldCoin() {
        // With the switch at 0 the stored fee is hidden. For example, chargeSwitch 0 with
        // chargeGoldCoin 50.0 returns 0, while chargeSwitch 1 returns 50.0. Any non-zero switch
        // counts as on.
        if (chargeSwitch == 0) {
            return 0;
        }
        return chargeGoldCoin;
    }

    public int getChargeSwitch() {
        return chargeSwitch;
    }

    public String getCurrencyCode() {
        // The stored code is mapped through MediaUtils.translateKey on each read, so the text
        // returned may differ from what setCurrencyCode stored.
        return MediaUtils.translateKey(currencyCode);
    }

    public double getGoldCoin() {
        return goldCoin;
    }

    public String getJson() {
        // Gson reads fields rather than getters, so the raw chargeGoldCoin and localChargeAmount
        // are written even when chargeSwitch is 0.
        return new Gson().toJson(this, WithdrawBean.class);
    }

    public double getLocalChargeAmount() {
        // Same gate as getChargeGoldCoin: a switch of 0 hides the stored amount and yields 0.
        if (chargeSwitch == 0) {
            return 0;
        }
        return localChargeAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalCash() {
        return totalCash;
    }

    public double getTotalGoldCoin() {
        return totalGoldCoin;
    }

    public void setCardLink(String cardLink) {
        this.cardLink = cardLink;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCardValidity(long cardValidity) {
        this.cardValidity = cardValidity;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setChargeGoldCoin(double chargeGoldCoin) {
        this.chargeGoldCoin = chargeGoldCoin;
    }

    public void setChargeSwitch(int chargeSwitch) {
        this.chargeSwitch = chargeSwitch;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setGoldCoin(double goldCoin) {
        this.goldCoin = goldCoin;
    }

    public void setLocalChargeAmount(double localChargeAmount) {
        this.localChargeAmount = localChargeAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalCash(double totalCash) {
        this.totalCash = totalCash;
    }

    public void setTotalGoldCoin(double totalGoldCoin) {
        this.totalGoldCoin = totalGoldCoin;
    }
}
