/*
 * Holds a date string and a revenue total, starting as empty and 0.0; each setter overwrites its
 * value.
 */
package com.frame.game.bean;

/** The day's ad revenue, cached with its date. */
public class TaichiCacheBean {
    private String date = "";
    private double revenue;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getRevenue() {
        return revenue;
    }

    public void setRevenue(double revenue) {
        this.revenue = revenue;
    }
}
