/*
 * Wraps the list of stored account entries, one ItemStorageChannelsBean per withdraw order, each
 * pairing an order id with its account JSON.
 */
package com.frame.coin.bean.other;

import java.util.List;

/** The account data stored per withdraw order. */
public class StorageChannelsBean {
    /**
     * This is null until it is filled, and the getter returns it without a check.
     */
    private List<ItemStorageChannelsBean> itemStorageChannelsBeans;

    public List<ItemStorageChannelsBean> getItemStorageChannelsBeans() {
        return itemStorageChannelsBeans;
    }
}
