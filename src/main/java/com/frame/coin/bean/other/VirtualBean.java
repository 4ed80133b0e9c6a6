/*
 * Holds one Gson-mapped record of coin progress: pass counts, a daily task list, gold totals,
 * currency and country, and two flags. Every field is public and also has a plain getter and
 * setter, so callers may use either form, and Serializable lets it pass through Java
 * serialization.
 */
package com.frame.coin.bean.other;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class VirtualBean implements Serializable {
    @SerializedName("currentlyPassed")
    public int currentlyPassed;
    @SerializedName("maxNumber")
    public int maxNumber;
    /**
     * Has no initializer, so after Gson parsing it is null when the JSON omits this key, and
     * callers must check it before iterating.
     */
    @SerializedName("dailyTaskArrayList")
    public ArrayList<DailyBean> dailyTaskArrayList;
    @SerializedName("totalGold")
    public int totalGold;
    @SerializedName("currency")
    public String currency;
    @SerializedName("country")
    public String country;
    /**
     * The explicit false only restates the Java default, which Gson keeps when the key is absent.
     * Its accessors are isCompleteAll and setCompleteAll, so the setter drops the is prefix.
     */
    @SerializedName("isCompleteAll")
    public boolean isCompleteAll = false;
    @SerializedName("isLookAD")
    public boolean isLookAD;
    @SerializedName("thisGold")
    public int thisGold;
    public int getCurrentlyPassed() {
        return currentlyPassed;
    }

    public void setCurrentlyPassed(int currentlyPassed) {
        this.currentlyPassed = currentlyPassed;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public ArrayList<DailyBean> getDailyTaskArrayList() {
        return dailyTaskArrayList;
    }

    public void setDailyTaskArrayList(ArrayList<DailyBean> dailyTaskArrayList) {
        this.dailyTaskArrayList = dailyTaskArrayList;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isCompleteAll() {
        return isCompleteAll;
    }

    public void setCompleteAll(boolean completeAll) {
        isCompleteAll = completeAll;
    }

    public boolean isLookAD() {
        return isLookAD;
    }

    public void setLookAD(boolean lookAD) {
        isLookAD = lookAD;
    }

    public int getThisGold() {
        return thisGold;
    }

    public void setThisGold(int thisGold) {
        this.thisGold = thisGold;
    }
}
