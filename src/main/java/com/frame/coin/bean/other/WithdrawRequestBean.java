/*
 * Carries the fields of one withdrawal request and turns them into a JSON string for sending.
 * Callers fill it through the setters and then call getJson. The key names in the output come from
 * the SerializedName annotations, not from the Java field names.
 */
package com.frame.coin.bean.other;

import com.google.gson.Gson;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class WithdrawRequestBean implements Serializable {
    @SerializedName("commodityCode")
    private int commodityCode;
    @SerializedName("channelCode")
    private int channelCode;
    @SerializedName("accountId")
    private String accountId;
    @SerializedName("fullName")
    private String fullName;
    @SerializedName("account")
    private String account;
    @SerializedName("email")
    private String email;
    /**
     * As an int, this field is written even when it was never set, so an unset amount goes out as
     * 0 rather than being left out.
     */
    @SerializedName("customAmount")
    private int customAmount;


    public int getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(int commodityCode) {
        this.commodityCode = commodityCode;
    }

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getCustomAmount() {
        return customAmount;
    }

    public void setCustomAmount(int customAmount) {
        this.customAmount = customAmount;
    }
    /**
     * A default Gson skips null fields, so unset String fields are absent from the output while
     * all three int fields are always present.
     */
    public String getJson() {
        return new Gson().toJson(this, WithdrawRequestBean.class);
    }
}
