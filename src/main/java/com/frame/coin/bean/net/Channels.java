/*
 * Read-only channel record. String getters turn null into "", code defaults to 0, and commoditys
 * stays null when the server sends no items.
 */
package com.frame.coin.bean.net;

import java.io.Serializable;
import java.util.List;

/** A withdraw channel as the server sends it. */
public class Channels implements Serializable {
    private String name = "";
    private String iconUrl = "";
    private String smallIconUrl = "";
    private int code;
    /**
     * Unlike ChannelsBean, the items here are Commoditys rather than WithdrawItemBean.
     */
    private List<Commoditys> commoditys;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public String getSmallIconUrl() {
        return smallIconUrl == null ? "" : smallIconUrl;
    }

    public int getCode() {
        return code;
    }

    public List<Commoditys> getCommoditys() {
        return commoditys;
    }
}
