/*
 * Groups one day's list of DailyTaskBean entries with the day they belong to. Both are exchanged
 * with JSON under their own field names and can be read either directly or through the accessors.
 */
package com.frame.coin.bean.other;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class DailyBean implements Serializable {

    @SerializedName("dailyTaskBeanArrayList")
    public ArrayList<DailyTaskBean> dailyTaskBeanArrayList;

    @SerializedName("day")
    public String day;

    public ArrayList<DailyTaskBean> getDailyTaskBeanArrayList() {
        return this.dailyTaskBeanArrayList;
    }

    public String getDay() {
        return this.day;
    }

    public void setDailyTaskBeanArrayList(ArrayList<DailyTaskBean> dailyTaskBeanArrayList) {
        this.dailyTaskBeanArrayList = dailyTaskBeanArrayList;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
