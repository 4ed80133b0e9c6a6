/*
 * Pairs a withdraw order's id with the account data it was made with, held as a JSON string, and
 * StorageChannelsBean keeps a list of these pairs.
 */
package com.frame.coin.bean.other;

/** The account data (JSON) an order was made with. */
public class ItemStorageChannelsBean {
    private String orderId = "";
    private String channelInform = "";

    public String getOrderId() {
        // This has no null mapping, so a parsed null replaces the empty default and is returned as
        // null.
        return orderId;
    }

    public String getChannelInform() {
        return channelInform;
    }
}
