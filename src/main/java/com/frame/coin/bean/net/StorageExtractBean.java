/*
 * Carries the four figures that one extraction from the storage pool paid out, and they are read
 * only through getters. Cash figures are doubles and the plain gold-coin reward is an int.
 */
package com.frame.coin.bean.net;

import java.io.Serializable;

/** What an extraction from the coin bank's storage pool paid out. */
public class StorageExtractBean implements Serializable {
    private double storagePoolReward;
    /**
     * This is an int, while the gold-coin check amount below is a double. Each field reads 0 when
     * the answer omits it.
     */
    private int storagePoolGoldCoinReward;
    private double storagePoolCheckReward;
    private double storagePoolGoldCoinCheckReward;

    public double getStoragePoolReward() {
        return storagePoolReward;
    }

    public int getStoragePoolGoldCoinReward() {
        return storagePoolGoldCoinReward;
    }

    public double getStoragePoolCheckReward() {
        return storagePoolCheckReward;
    }

    public double getStoragePoolGoldCoinCheckReward() {
        return storagePoolGoldCoinCheckReward;
    }
}
