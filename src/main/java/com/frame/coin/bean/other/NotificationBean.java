/*
 * Represents one notification's payload: cash and withdrawal amounts, friend counts, an order id
 * and state, a type code, and title, content and id text. Fields map to JSON keys of the same
 * name, and toJson writes the whole bean out with a fresh Gson instance. imageUri has no
 * @SerializedName, but Gson still handles it under its field name.
 */
package com.frame.coin.bean.other;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public final class NotificationBean {
    @SerializedName("cash")
    private double cash;
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("friendCoinNum")
    private int friendCoinNum;
    @SerializedName("friendNum")
    private int friendNum;
    /**
     * orderId is a long here, while the withdrawal beans hold it as a String, so values passed
     * between them need converting.
     */
    @SerializedName("orderId")
    private long orderId;
    @SerializedName("orderState")
    private int orderState;
    @SerializedName("type")
    private int type;
    @SerializedName("withdrawCash")
    private double withdrawCash;
    /**
     * notificationId, title and content start as an empty string, so their getters return empty
     * text for a notification built without them, unless a setter stores null.
     */
    @SerializedName("notificationId")
    private String notificationId = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("content")
    private String content = "";
    private String imageUri = "";

    public final double getCash() {
        return this.cash;
    }

    public final String getContent() {
        return this.content;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final int getFriendCoinNum() {
        return this.friendCoinNum;
    }

    public final int getFriendNum() {
        return this.friendNum;
    }

    public final String getImageUri() {
        return this.imageUri;
    }

    public final String getNotificationId() {
        return this.notificationId;
    }

    public final long getOrderId() {
        return this.orderId;
    }

    public final int getOrderState() {
        return this.orderState;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final double getWithdrawCash() {
        return this.withdrawCash;
    }

    public final void setCash(double cash) {
        this.cash = cash;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setFriendCoinNum(int friendCoinNum) {
        this.friendCoinNum = friendCoinNum;
    }

    public final void setFriendNum(int friendNum) {
        this.friendNum = friendNum;
    }

    public final void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public final void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public final void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setWithdrawCash(double withdrawCash) {
        this.withdrawCash = withdrawCash;
    }

    public final String toJson() {
        // Writes every field, including zero-valued numbers such as errorCode 0 and the empty
        // strings. A default Gson omits null fields, so a string set to null through a setter is
        // left out.
        String json = new Gson().toJson(this, NotificationBean.class);
        return json;
    }
}
