/*
 * HTTP callback for one account-edit config request, created by fetchConfigs with the
 * channel-commodity key and the caller's callback. On success it stores the config list in the
 * shared cache and hands it to both the caller's callback and the global config listener. On
 * failure both receive a new empty list. Either way the loading dialog is dismissed and the key is
 * removed from the pending list, so later loadConfigs calls read the cache or fetch again instead
 * of waiting on this request.
 */
package app.accountedit.cache;

import callback.HttpCallback;
import callback.HttpCallbackDefaults;
import loading.LoadingDialog;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.AccountEditBase;
import com.frame.coin.bean.net.AccountEditBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

public final class AccountEditCache$ConfigFetchCallback implements HttpCallback {
    public final String key;
    public final Function1<List<AccountEditBean>, Unit> callback;

    public AccountEditCache$ConfigFetchCallback(String key, Function1<? super List<AccountEditBean>, Unit> callback) {
        this.key = key;
        this.callback = (Function1) callback;
    }

    @Override
    public void onSuccess(Object result) {
        onSuccess((HttpData) result);
    }

    @Override
    public void onFailure(Exception e) {
        this.callback.invoke(new ArrayList<>());
        Function1<List<AccountEditBean>, Unit> listener = AccountEditCache.instance.getConfigListener();
        List<AccountEditBean> emptyList = new ArrayList<>();
        listener.invoke(emptyList);
        LoadingDialog.dismiss();
        AccountEditCache.instance.removePendingKey(this.key);
    }

    public void onSuccess(HttpData<AccountEditBase> result) {
        LoadingDialog.dismiss();
        // A null response or null data delivers nothing to either receiver and caches nothing, so
        // the next fetchConfigs for this key issues a new request.
        if (result != null && result.getData() != null) {
            AccountEditCache.instance.getConfigCache().put(this.key, result.getData().getConfig());
            this.callback.invoke(result.getData().getConfig());
            AccountEditCache.instance.getConfigListener().invoke(result.getData().getConfig());
        }

        AccountEditCache.instance.removePendingKey(this.key);
    }

    @Override
    public void onStart(Call call, boolean success) {
        HttpCallbackDefaults.onStart(this, call, success);
    }

    @Override
    public void onResult(Call call, Object result, boolean cache) {
        HttpCallbackDefaults.onResult(this, call, result, cache);
    }

    @Override
    public void onEnd(Call call, boolean cancelled) {
        HttpCallbackDefaults.onEnd(this, call, cancelled);
    }

}
