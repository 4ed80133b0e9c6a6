/*
 * Exposes two int counts through getters only; both start at 0.
 */
package com.frame.game.bean;

/** Ads before a withdrawal: how many a day, and how many requests are skipped between two. */
public class WithdrawAdsBean {
    private int limit;
    private int interval;

    public int getLimit() {
        return limit;
    }

    public int getInterval() {
        return interval;
    }
}
