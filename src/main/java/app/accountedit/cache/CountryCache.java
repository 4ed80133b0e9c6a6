/*
 * Keeps one country list in a static field shared by all callers. loadCountries reports success at
 * once when the field is already filled. Otherwise it fetches the list through CountryApi, stores
 * the payload and reports success or failure to the caller's CountryCallback.
 */
package app.accountedit.cache;

import androidx.lifecycle.LifecycleOwner;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.CountryListBean;

import okhttp3.Call;

import callback.CountryCallback;
import callback.HttpCallback;
import callback.HttpCallbackDefaults;

import api.CountryApi;

/**
 * In-memory cache for country list payload from {@link CountryApi}.
 */
public class CountryCache {

    /**
     * Null means not loaded yet. getCountryBean and peekCountryBean both read this field directly,
     * and setCountryBean returns the value it just assigned.
     */
    public static CountryListBean countryBean;

    public static CountryListBean getCountryBean() {
        return countryBean;
    }

    public static CountryListBean setCountryBean(CountryListBean bean) {
        return countryBean = bean;
    }

    public static void loadCountries(LifecycleOwner owner, CountryCallback callback) {
        if (countryBean != null) {
            callback.onSuccess();
            return;
        }
        CountryApi.getInstance().fetchCountries(owner, new HttpCallback<HttpData<CountryListBean>>() {
            @Override
            public void onStart(Call call, boolean z) {
                HttpCallbackDefaults.onStart(this, call, z);
            }

            @Override
            public void onEnd(Call call, boolean z) {
                HttpCallbackDefaults.onEnd(this, call, z);
            }

            @Override
            public void onResult(Call call, Object obj, boolean z) {
                HttpCallbackDefaults.onResult(this, call, obj, z);
            }

            @Override
            public void onSuccess(HttpData<CountryListBean> data) {
                // A response whose data is null leaves the cache empty and is reported as failure,
                // so the next loadCountries call fetches again instead of answering from the
                // cache.
                CountryCache.setCountryBean(data.getData());
                if (CountryCache.getCountryBean() != null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Nothing is stored on failure, so a later call retries the request.
                callback.onFailure();
            }
        });
    }

    public static CountryListBean peekCountryBean() {
        return countryBean;
    }
}
