/*
 * Holds a mutable id string, a count and a time string. The strings start empty rather than null
 * and the count starts at 0, so a new bean reads as no id with nothing counted.
 */
package com.frame.game.bean;

/** The ad count per advertising id, and the day it was last reset. */
public class AdLimitBean {
    private String gaidStr = "";
    private int adLimitNum;
    private String timeStr = "";

    public String getGaidStr() {
        return gaidStr;
    }

    public void setGaidStr(String gaidStr) {
        this.gaidStr = gaidStr;
    }

    public int getAdLimitNum() {
        return adLimitNum;
    }

    public void setAdLimitNum(int adLimitNum) {
        this.adLimitNum = adLimitNum;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
