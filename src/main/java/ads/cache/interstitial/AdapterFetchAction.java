package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.offerwall.x1xXX_2;

import functions.UnaryFunction;

import ads.cache.interstitial.DisplayState;

import runtime.LambdaBase;
import runtime.NullChecks;

/**
 * Starts a fetch on the adapter it is given, using the options captured at construction. It always
 * returns DisplayState.INSTANCE.
 */
public final class AdapterFetchAction extends LambdaBase implements UnaryFunction {
    public final FetchOptions fetchOptions;

    @Override
    public final Object invoke(Object value) {
        x1xXX_2 adapter = (x1xXX_2) value;
        NullChecks.checkNotNull(adapter, "adapter");
        adapter.XxxX1XX(this.fetchOptions);
        return DisplayState.INSTANCE;
    }

    public AdapterFetchAction(FetchOptions fetchOptions) {
        super(1);
        this.fetchOptions = fetchOptions;
    }
}
