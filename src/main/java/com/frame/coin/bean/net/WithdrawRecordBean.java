/*
 * Wraps a list of withdrawal history entries, each a Records object whose fields map onto JSON
 * keys of the same name through @SerializedName. Records follows the same rules as WithdrawBean:
 * the charge getters report 0 while chargeSwitch is 0, and the currency code is translated through
 * MediaUtils.translateKey on read. Several string getters turn null into an empty string, while
 * getChannel, getCreateTime, getConfigCountryCode and getThirdOrderPending return the stored value
 * as it is.
 */
package com.frame.coin.bean.net;

import java.io.Serializable;
import java.util.List;

import app.media.MediaUtils;

import com.google.gson.annotations.SerializedName;

public class WithdrawRecordBean implements Serializable {
    /**
     * Null until it is set or deserialized; getRecords returns it with no fallback, so callers
     * must check before iterating.
     */
    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    /**
     * One history entry. The initialized fields start at 0 or an empty string, so a key missing
     * from the JSON leaves those defaults in place. cardLink, channel, createTime, errorCode,
     * errorDesc and orderId start as null instead.
     */
    public static class Records implements Serializable {
        @SerializedName("cardCode")
        private String cardCode = "";
        @SerializedName("cardLink")
        private String cardLink;
        @SerializedName("cardType")
        private int cardType;
        @SerializedName("cardValidity")
        private long cardValidity;
        @SerializedName("cash")
        private double cash;
        @SerializedName("channel")
        private String channel;
        /**
         * createTime is held as text and lastModifyTime as a long; nothing here converts between
         * the two.
         */
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("errorCode")
        private String errorCode;
        @SerializedName("errorDesc")
        private String errorDesc;
        @SerializedName("goldCoin")
        private double goldCoin;
        @SerializedName("lastModifyTime")
        private long lastModifyTime;
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("status")
        private int status;
        @SerializedName("thirdOrderPending")
        private String thirdOrderPending = "";
        @SerializedName("localChargeAmount")
        private double localChargeAmount = 0.0;
        @SerializedName("currencyCode")
        private String currencyCode = "";
        @SerializedName("chargeSwitch")
        private int chargeSwitch = 0;
        @SerializedName("chargeGoldCoin")
        private double chargeGoldCoin = 0.0;
        @SerializedName("configCountryCode")
        private String configCountryCode = "";

        /**
         * cardCode starts as an empty string, but a setter can still store null, so the null check
         * is still needed.
         */
        public String getCardCode() {
            return cardCode == null ? "" : cardCode;
        }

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

        /**
         * Unlike the getters around it, this returns null unchanged when no channel was set.
         */
        public String getChannel() {
            return channel;
        }

        public double getChargeGoldCoin() {
            // While chargeSwitch is 0 the fee reads 0 regardless of chargeGoldCoin. For example,
            // switch 0 with 12.5 stored gives 0, and switch 1 gives 12.5.
            if (chargeSwitch == 0) {
                return 0;
            }
            return chargeGoldCoin;
        }

        public int getChargeSwitch() {
            return chargeSwitch;
        }

        /**
         * Returns the stored value directly. It starts as an empty string, but
         * setConfigCountryCode(null) makes it null.
         */
        public String getConfigCountryCode() {
            return configCountryCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCurrencyCode() {
            // Translated on every read through MediaUtils.translateKey, so the result is not
            // necessarily the raw code from the JSON.
            return MediaUtils.translateKey(currencyCode);
        }

        public String getErrorCode() {
            // errorCode and errorDesc come back as an empty string when unset, so a caller can
            // test for an error with isEmpty instead of a null check.
            return errorCode == null ? "" : errorCode;
        }

        public String getErrorDesc() {
            return errorDesc == null ? "" : errorDesc;
        }

        public double getGoldCoin() {
            return goldCoin;
        }

        public long getLastModifyTime() {
            return lastModifyTime;
        }

        public double getLocalChargeAmount() {
            // Same switch gate as getChargeGoldCoin: a switch of 0 yields 0.
            if (chargeSwitch == 0) {
                return 0;
            }
            return localChargeAmount;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Has no null guard: the field starts as an empty string, but this returns whatever the
         * setter last stored, null included.
         */
        public String getThirdOrderPending() {
            return thirdOrderPending;
        }

        public void setCardCode(String cardCode) {
            this.cardCode = cardCode;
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

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setChargeGoldCoin(double chargeGoldCoin) {
            this.chargeGoldCoin = chargeGoldCoin;
        }

        public void setChargeSwitch(int chargeSwitch) {
            this.chargeSwitch = chargeSwitch;
        }

        public void setConfigCountryCode(String configCountryCode) {
            this.configCountryCode = configCountryCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorDesc(String errorDesc) {
            this.errorDesc = errorDesc;
        }

        public void setGoldCoin(double goldCoin) {
            this.goldCoin = goldCoin;
        }

        public void setLastModifyTime(long lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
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

        public void setThirdOrderPending(String thirdOrderPending) {
            this.thirdOrderPending = thirdOrderPending;
        }
    }
}
