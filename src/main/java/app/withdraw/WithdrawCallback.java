/*
 * Receives the network reply for the withdraw main data and hands it to WithdrawManager. On
 * success it passes the unwrapped bean on as network data; on failure it marks the load as failed
 * and tells the current listener.
 */
package app.withdraw;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.WithdrawMainBean;

import okhttp3.Call;

import callback.HttpCallback;
import callback.HttpCallbackDefaults;
import app.callback.WithdrawListener;

/**
 * 提现数据请求回调，内部处理网络请求结果。
 */
public final class WithdrawCallback implements HttpCallback<HttpData<WithdrawMainBean>> {

    @Override
    public void onSuccess(HttpData<WithdrawMainBean> result) {
        // A null wrapper and a wrapper with null data both reach applyWithdrawData as null, which
        // treats them as a failure.
        WithdrawMainBean data = null;
        if (result != null) {
            data = result.getData();
        }
        WithdrawManager.INSTANCE.applyWithdrawData(data, true);
    }

    @Override
    public void onFailure(Exception exception) {
        WithdrawManager withdrawManager = WithdrawManager.INSTANCE;
        // The state is set before the listener runs, so the listener already sees the failed
        // state.
        withdrawManager.setLoadState(withdrawManager.getStateFailed());
        WithdrawListener listener = WithdrawManager.getListener();
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    @Override
    public void onStart(Call call, boolean flag) {
        HttpCallbackDefaults.onStart(this, call, flag);
    }

    @Override
    public void onResult(Call call, Object result, boolean flag) {
        HttpCallbackDefaults.onResult(this, call, result, flag);
    }

    @Override
    public void onEnd(Call call, boolean flag) {
        HttpCallbackDefaults.onEnd(this, call, flag);
    }
}
