/*
 * Extends the bank's pool totals from BankBean with the wait before the storage pool can be
 * extracted.
 */
package com.frame.coin.bean.net;

import com.frame.coin.bean.other.BankBean;

/** The coin bank's pools, and the seconds until the stored pool may be extracted. */
public class FreezeInfoBean extends BankBean {
    /**
     * This is 0 when the answer omits the field.
     */
    private long extractTime;

    public long getExtractTime() {
        return extractTime;
    }
}
