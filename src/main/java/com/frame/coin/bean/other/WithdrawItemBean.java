/*
 * Wraps one commodity of a withdraw channel as an item on the withdraw page, together with its
 * channel name and its selected and gift-card flags. The two helper checks read the commodity's
 * switches.
 */
package com.frame.coin.bean.other;

import com.frame.coin.bean.net.Commoditys;

import java.io.Serializable;

/** An item of the withdraw page: a channel's commodity and its selection. */
public class WithdrawItemBean implements Serializable {
    public String channelName = "";
    public Commoditys commoditys;
    public boolean isSelect;
    /**
     * Neither constructor sets this flag, so it stays false until a caller assigns it.
     */
    public boolean isGiftCard;

    public WithdrawItemBean(String channelName, Commoditys commoditys, boolean isSelect) {
        this.channelName = channelName;
        this.commoditys = commoditys;
        this.isSelect = isSelect;
    }

    /**
     * This constructor leaves channelName empty and isSelect false.
     */
    public WithdrawItemBean(Commoditys commoditys) {
        this.commoditys = commoditys;
    }

    /** A custom-amount item. */
    public boolean isNoThreshold() {
        // A null commodity gives false. Only a switch value of exactly 1 counts, so 0, 2 or any
        // other value means the item has no custom amount.
        return commoditys != null && commoditys.getSupportCustomAmount() == 1;
    }

    public boolean isNewbie() {
        // This follows the same rule as isNoThreshold: the item counts as newbie only when the
        // commodity is present and its newbie value is 1.
        return commoditys != null && commoditys.getNewbie() == 1;
    }
}
