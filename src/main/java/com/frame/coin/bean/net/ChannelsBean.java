/*
 * Mutable counterpart of Channels whose items are WithdrawItemBean. Every field has a setter, so
 * its values can be replaced after parsing.
 */
package com.frame.coin.bean.net;

import com.frame.coin.bean.other.WithdrawItemBean;

import java.io.Serializable;
import java.util.List;

/** A channel of the withdraw page with its items. */
public class ChannelsBean implements Serializable {
    private String name = "";
    private String iconUrl = "";
    private String smallIconUrl = "";
    private int code;
    /**
     * Null until the JSON or setCommoditys supplies a list.
     */
    private List<WithdrawItemBean> commoditys;

    /**
     * Unlike Channels, these getters return the stored value as is, so a null written by a setter
     * or read from the JSON reaches the caller.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        this.smallIconUrl = smallIconUrl;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<WithdrawItemBean> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<WithdrawItemBean> commoditys) {
        this.commoditys = commoditys;
    }
}
