package com.frame.coin.bean.net;

import java.io.Serializable;
import java.util.List;

import app.media.MediaUtils;

import x1XXXx11.XxxX1x;

public class WithdrawRecordBean implements Serializable {
    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    public static class Records implements Serializable {
        @XxxX1x("cardCode")
        private String cardCode = "";
        @XxxX1x("cardLink")
        private String cardLink;
        @XxxX1x("cardType")
        private int cardType;
        @XxxX1x("cardValidity")
        private long cardValidity;
        @XxxX1x("cash")
        private double cash;
        @XxxX1x("channel")
        private String channel;
        @XxxX1x("createTime")
        private String createTime;
        @XxxX1x("errorCode")
        private String errorCode;
        @XxxX1x("errorDesc")
        private String errorDesc;
        @XxxX1x("goldCoin")
        private double goldCoin;
        @XxxX1x("lastModifyTime")
        private long lastModifyTime;
        @XxxX1x("orderId")
        private String orderId;
        @XxxX1x("status")
        private int status;
        @XxxX1x("thirdOrderPending")
        private String thirdOrderPending = "";
        @XxxX1x("localChargeAmount")
        private double localChargeAmount = 0.0;
        @XxxX1x("currencyCode")
        private String currencyCode = "";
        @XxxX1x("chargeSwitch")
        private int chargeSwitch = 0;
        @XxxX1x("chargeGoldCoin")
        private double chargeGoldCoin = 0.0;
        @XxxX1x("configCountryCode")
        private String configCountryCode = "";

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

        public String getChannel() {
            return channel;
        }

        public double getChargeGoldCoin() {
            if (chargeSwitch == 0) {
                return 0;
            }
            return chargeGoldCoin;
        }

        public int getChargeSwitch() {
            return chargeSwitch;
        }

        public String getConfigCountryCode() {
            return configCountryCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCurrencyCode() {
            return MediaUtils.translateKey(currencyCode);
        }

        public String getErrorCode() {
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
