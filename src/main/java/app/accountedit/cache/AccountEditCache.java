/*
 * Process-wide static cache of account-edit config lists, keyed by "channelCode-commodityCode".
 * fetchConfigs answers from the cache or starts a request whose ConfigFetchCallback fills it.
 * pendingKeys records the keys with a request in flight, so loadConfigs can wait for that request
 * by installing its callback as the global configListener. scheduleFetch debounces prefetching: it
 * records the newest key as currentKey and posts a 2-second CacheRetryTask, cancelling the one
 * posted before.
 */
package app.accountedit.cache;

import androidx.lifecycle.ProcessLifecycleOwner;

import api.CountryApi;
import app.media.TaskRunner;
import handler.TaskErrorHandler;
import app.withdraw.WithdrawManager;

import com.frame.coin.bean.net.AccountEditBean;
import com.frame.coin.bean.net.Commoditys;
import com.frame.coin.bean.other.ChannelBean;
import com.frame.coin.outside.CoinFun;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AccountEditCache {

    /**
     * Last task posted by scheduleFetch, kept so the next call can cancel it.
     */
    public static TaskRunner.Task<?> pendingJob;

    public static final AccountEditCache instance;

    public static final HashMap<String, List<AccountEditBean>> configCache;

    public static Function1<? super List<AccountEditBean>, Unit> configListener;

    /**
     * Keys with a request in flight. fetchConfigs does not check this list, so a key fetched twice
     * appears twice, and each completion removes one occurrence.
     */
    public static final LinkedList<String> pendingKeys;

    public static String currentKey;

    static {
        instance = new AccountEditCache();
        configCache = new HashMap();
        configListener = AccountEditCache$EmptyListSink.INSTANCE;
        pendingKeys = new LinkedList();
        currentKey = "";
    }

    public static final String getCurrentKey() {
        return currentKey;
    }

    // Calls fetchConfigs, using a no-op callback when bit 4 of the mask is set.
    public static void fetchConfigsWithDefault(AccountEditCache cache, ChannelBean channel, Commoditys commodity, Function1 callback, int mask, Object unused) {
        cache.fetchConfigs(channel, commodity, (mask & 4) != 0 ? AccountEditCache$DefaultListSink.INSTANCE : callback);
    }

    public static final void setCurrentKey(String key) {
        currentKey = key;
    }

    public final Function1<List<AccountEditBean>, Unit> getConfigListener() {
        return (Function1) configListener;
    }

    public final HashMap<String, List<AccountEditBean>> getConfigCache() {
        return configCache;
    }

    public final void removePendingKey(String key) {
        synchronized (WithdrawManager.INSTANCE) {
            pendingKeys.remove(key);
        }
    }

    public final void fetchConfigs(ChannelBean channel, Commoditys commodity, Function1<? super List<AccountEditBean>, Unit> callback) {
        // For example, channel code "A" and commodity code "10" give "A-10", so the same pair
        // always maps to the same cache entry.
        String key = channel.getCode() + "-" + commodity.getCode();
        if (instance.getConfigCache().get(key) != null) {
            List<AccountEditBean> cached = instance.getConfigCache().get(key);
            // A cache hit calls back synchronously with the list object stored in the cache.
            callback.invoke(cached);
        } else {
            // The key is marked pending before the request starts, so a loadConfigs call made
            // meanwhile attaches to this request instead of starting another.
            addPendingKey(key);
            CountryApi.getInstance().getAccountEditConfig(ProcessLifecycleOwner.get(), channel.getCode(), commodity.getCode(), new AccountEditCache$ConfigFetchCallback(key, callback));
        }
    }

    public final void scheduleFetch(ChannelBean channel, Commoditys commodity) {
        // Nothing is prefetched when the commodity's cash value exceeds CoinFun's total cash.
        if (commodity.getCash() > CoinFun.getInstance().getTotalCash()) {
            return;
        }
        String key = channel.getCode() + "-" + commodity.getCode();
        // Repeated calls for the key already scheduled neither restart the delay nor post a second
        // task.
        if (Intrinsics.areEqual(currentKey, key)) {
            return;
        }
        TaskRunner.Task job = pendingJob;
        if (job != null) {
            // Cancelling the previous task leaves only the last of several rapid calls to run
            // after 2000 ms.
            job.cancel();
        }
        currentKey = key;
        // After the delay the task fetches only if this key is still the current one.
        AccountEditCache$CacheRetryTask retryTask = new AccountEditCache$CacheRetryTask(key, channel, commodity);
        TaskErrorHandler mode = TaskErrorHandler.instance;
        TaskRunner.Task newJob = new TaskRunner.Task<>(this, mode, retryTask);
        TaskRunner.shared.postDelayed(2000L, newJob);
        pendingJob = newJob;
    }

    public final void setConfigListener(Function1<? super List<AccountEditBean>, Unit> callback) {
        configListener = callback;
    }

    public final void loadConfigs(ChannelBean channel, Commoditys commodity, Function1<? super List<AccountEditBean>, Unit> callback) {
        // With a null channel nothing happens and the callback is never called.
        if (channel != null) {
            String key = channel.getCode() + "-" + commodity.getCode();
            if (pendingKeys.contains(key)) {
                // Instead of sending a duplicate request, the callback becomes the global listener
                // that the in-flight ConfigFetchCallback invokes when it finishes. It replaces any
                // earlier listener and stays installed, so it also receives later completions.
                setConfigListener(callback);
            } else {
                instance.fetchConfigs(channel, commodity, callback);
            }
        }

    }

    public final void addPendingKey(String key) {
        synchronized (WithdrawManager.INSTANCE) {
            pendingKeys.add(key);
        }
    }
}
