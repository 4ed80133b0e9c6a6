/*
 * Turns a server withdraw record into the form the app shows: Companion.toLocalBean copies each
 * record field, and the getters read the copy. getOrderState asks WithdrawManager to map the raw
 * status number to a State, and each State carries the string and colour resources used to show
 * it. getCardValidityStr turns the card's expiry timestamp into a day string.
 */
package com.frame.coin.bean.other;

import com.frame.coin.R;
import com.frame.coin.bean.net.WithdrawRecordBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.withdraw.WithdrawManager;

/** A withdraw order as the app shows it, made from a server record. */
public class OrderBean implements Serializable {
    /**
     * This single Companion instance is the only place that fills the fields, because the class
     * has no setters.
     */
    public static final Companion Companion = new Companion();
    private String orderId = "";
    private String channel = "";
    private String thirdOrderPending = "";
    private String cardCode = "";
    private String cardLink = "";
    private String currencyCode = "";
    /**
     * Holds the record's creation time as the server sent it, without parsing.
     */
    private String time = "";
    private String errCode = "";
    /**
     * Holds the raw status number. getOrderState maps it to a State on every call, so the state
     * always follows this field.
     */
    private int state;
    private int cardType;
    private int chargeSwitch;
    /**
     * Milliseconds since the epoch, which is how getCardValidityStr reads it through new Date.
     */
    private long cardValidity;
    /**
     * Receives the record's cash, while diamonds and chargeDiamond receive its gold-coin and
     * charge gold-coin figures under different names.
     */
    private double moneyNumberAndCharge;
    private double diamonds;
    private double chargeDiamond;
    private double localChargeAmount;

    public String getOrderId() {
        return orderId;
    }

    public String getChannel() {
        return channel;
    }

    public String getThirdOrderPending() {
        return thirdOrderPending;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getCardLink() {
        return cardLink;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTime() {
        return time;
    }

    public String getErrCode() {
        return errCode;
    }

    public int getState() {
        return state;
    }

    public int getCardType() {
        return cardType;
    }

    public int getChargeSwitch() {
        return chargeSwitch;
    }

    public long getCardValidity() {
        return cardValidity;
    }

    /** The card's expiry day. */
    public String getCardValidityStr() {
        // The formatter uses the device's default time zone and locale, so a value of 0 prints
        // 1970-01-01 in UTC but 1969-12-31 in any zone west of UTC. A new formatter is built on
        // each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(cardValidity));
    }

    public double getMoneyNumberAndCharge() {
        return moneyNumberAndCharge;
    }

    public double getDiamonds() {
        return diamonds;
    }

    public double getChargeDiamond() {
        return chargeDiamond;
    }

    public double getLocalChargeAmount() {
        return localChargeAmount;
    }

    public State getOrderState() {
        // The mapping from numbers to State lives in WithdrawManager, so a status it does not know
        // is handled there.
        return WithdrawManager.INSTANCE.toOrderState(state);
    }

    private static String orEmpty(String s) {
        // toLocalBean uses this to keep null strings out of the channel, pending, currency and
        // time fields.
        return s == null ? "" : s;
    }

    public static final class Companion {
        private Companion() {
        }

        public OrderBean toLocalBean(WithdrawRecordBean.Records records) {
            OrderBean bean = new OrderBean();
            // The records argument must not be null. orderId, cardCode, cardLink and errCode are
            // copied without orEmpty, so if the record returns null for them these fields hold
            // null despite their empty defaults.
            bean.orderId = records.getOrderId();
            bean.channel = orEmpty(records.getChannel());
            bean.thirdOrderPending = orEmpty(records.getThirdOrderPending());
            bean.cardCode = records.getCardCode();
            bean.cardLink = records.getCardLink();
            bean.currencyCode = orEmpty(records.getCurrencyCode());
            bean.time = orEmpty(records.getCreateTime());
            bean.errCode = records.getErrorCode();
            bean.state = records.getStatus();
            bean.cardType = records.getCardType();
            bean.chargeSwitch = records.getChargeSwitch();
            bean.cardValidity = records.getCardValidity();
            bean.moneyNumberAndCharge = records.getCash();
            bean.diamonds = records.getGoldCoin();
            bean.chargeDiamond = records.getChargeGoldCoin();
            bean.localChargeAmount = records.getLocalChargeAmount();
            return bean;
        }
    }

    /** What an order's status means to the user, with its text and colour. */
    public enum State {
        /**
         * Each constant pairs a string resource id with a colour resource id, and the views read
         * them through getStrId and getColor.
         */
        FAILURE(R.string.order_state_failure, R.color.order_state_failure),
        SENT(R.string.order_state_sent, R.color.order_state_sent),
        REFUSE(R.string.order_state_refuse, R.color.order_state_refuse),
        UNDER_REVIEW(R.string.order_state_under_review, R.color.order_state_under_review);

        private final int strId;
        private final int color;

        State(int strId, int color) {
            this.strId = strId;
            this.color = color;
        }

        public int getStrId() {
            return strId;
        }

        public int getColor() {
            return color;
        }
    }
}
