/*
 * Stores the freeze-info answer in PrefStore as Gson JSON plus an absolute extract time, and reads
 * both back. Until save has run, the loads return empty pools and 0.
 */
package cache;

import com.frame.coin.bean.net.FreezeInfoBean;
import com.frame.coin.bean.other.BankBean;

import json.GsonHolder;
import prefs.PrefStore;

/** The coin bank as the server last told it: the pools and when the stored pool may be extracted. */
public final class WithdrawCache {
    public static final WithdrawCache INSTANCE = new WithdrawCache();
    private static final String BANK = "withdraw_cache_bank";
    private static final String EXTRACT_AT = "withdraw_cache_extract_at";

    private WithdrawCache() {
    }

    /** Keeps the freeze-info answer: its pools, and its wait in seconds as a point in time. */
    public void save(FreezeInfoBean info) {
        if (info == null) {
            return;
        }
        PrefStore.putString(BANK, GsonHolder.getGson().toJson(info, BankBean.class));
        // The relative wait becomes a wall-clock time, so it keeps counting down across restarts:
        // a 90-second wait saved at time t is stored as t + 90000 ms. With 1000L, the product is
        // not computed in int arithmetic.
        PrefStore.putValue(EXTRACT_AT, System.currentTimeMillis() + info.getExtractTime() * 1000L);
    }

    /** The pools last kept; empty pools when none were. */
    public BankBean loadBankBean() {
        BankBean bean = GsonHolder.getGson().fromJson(PrefStore.getString(BANK, ""), BankBean.class);
        return bean == null ? new BankBean() : bean;
    }

    /** Seconds until the stored pool may be extracted; 0 or less when it may be now. */
    public long loadExtractTime() {
        long at = PrefStore.getLong(EXTRACT_AT, 0L);
        // A stored 0 means nothing was saved. Otherwise the remaining milliseconds are rounded up
        // to whole seconds: 2500 ms left gives 3, and 1500 ms past gives -1.
        return at == 0L ? 0L : (long) Math.ceil((at - System.currentTimeMillis()) / 1000.0);
    }
}
