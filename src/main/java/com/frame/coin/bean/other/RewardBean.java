/*
 * Records one ad reward event: adSource, adType and adUnitId, an ecpm string, a tid, a numeric ts
 * and the vDur, vfTs and vsTs strings, plus separate source and format fields. getJson serializes
 * the bean with Gson, so each annotated field is written under its key, and source and format
 * under their own names. Every field except source and format starts unset and is filled through
 * the setters.
 */
package com.frame.coin.bean.other;

import com.google.gson.Gson;

import java.io.Serializable;

import crypt.StringCrypt;

import strings.Strings;

import com.google.gson.annotations.SerializedName;

public class RewardBean implements Serializable {
    @SerializedName("adSource")
    private String adSource;
    @SerializedName("adType")
    private String adType;
    @SerializedName("adUnitId")
    private String adUnitId;
    @SerializedName("ecpm")
    private String ecpm;
    @SerializedName("tid")
    private String tid;
    /**
     * ts is the only numeric field; ecpm and the v-prefixed values are held as strings, so callers
     * must format numbers themselves before setting them.
     */
    @SerializedName("ts")
    private long ts;
    @SerializedName("")
    private String vDur;
    @SerializedName("vfTs")
    private String vfTs;
    @SerializedName("vsTs")
    private String vsTs;
    /**
     * source and format are computed once per instance when it is created, through
     * StringCrypt.decrypt of Strings.combine results; their setters replace that starting value.
     */
    private String source = StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", ""));
    private String format = StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", ""));

    public String getAdSource() {
        return this.adSource;
    }

    public String getAdType() {
        return this.adType;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public String getEcpm() {
        return this.ecpm;
    }

    public String getFormat() {
        return this.format;
    }

    public String getJson() {
        // Gson reads the fields directly, so getters are not consulted, and a null field such as
        // an unset tid is left out of the output.
        String json = new Gson().toJson(this, RewardBean.class);
        StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", ""));
        StringCrypt.decrypt(Strings.combine("", ""), Strings.combine("", ""));
        return json;
    }

    public String getSource() {
        return this.source;
    }

    public String getTid() {
        return this.tid;
    }

    public long getTs() {
        return this.ts;
    }

    public String getVfTs() {
        return this.vfTs;
    }

    public String getVsTs() {
        return this.vsTs;
    }

    public String getvDur() {
        return this.vDur;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setVfTs(String vfTs) {
        this.vfTs = vfTs;
    }

    public void setVsTs(String vsTs) {
        this.vsTs = vsTs;
    }

    public void setvDur(String vDur) {
        this.vDur = vDur;
    }
}
