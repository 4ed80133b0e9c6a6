package com.frame.coin.bean.other;

import java.io.Serializable;
import java.util.ArrayList;

import x1XXXx11.XxxX1x;

public class DailyBean implements Serializable {

    @XxxX1x("dailyTaskBeanArrayList")
    public ArrayList<DailyTaskBean> dailyTaskBeanArrayList;

    @XxxX1x("day")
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
