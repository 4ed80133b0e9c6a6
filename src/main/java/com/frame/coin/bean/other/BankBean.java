/*
 * Holds the coin bank's totals for two pools, freeze and storage, each kept as a cash amount and a
 * gold-coin count. FreezeInfoBean extends this class, so these getters also serve that answer.
 */
package com.frame.coin.bean.other;

import java.io.Serializable;

/** The coin bank: frozen and stored cash and coins. */
public class BankBean implements Serializable {
    private double freezePoolTotal;
    /**
     * Gold-coin totals are ints and cash totals are doubles, and every field reads 0 when the
     * answer omits it.
     */
    private int freezePoolGoldCoinTotal;
    private double storagePoolTotal;
    private int storagePoolGoldCoinTotal;

    public double getFreezePoolTotal() {
        return freezePoolTotal;
    }

    public int getFreezePoolGoldCoinTotal() {
        return freezePoolGoldCoinTotal;
    }

    public double getStoragePoolTotal() {
        return storagePoolTotal;
    }

    public int getStoragePoolGoldCoinTotal() {
        return storagePoolGoldCoinTotal;
    }
}
