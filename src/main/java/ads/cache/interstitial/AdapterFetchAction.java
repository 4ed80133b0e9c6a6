package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.offerwall.x1xXX_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Starts a fetch on the adapter it is given, using the options captured at construction. It always
 * returns DisplayState.INSTANCE.
 */
public final class AdapterFetchAction extends Lambda implements Function1 {
    public final FetchOptions fetchOptions;

    @Override
    public final Object invoke(Object value) {
        x1xXX_2 adapter = (x1xXX_2) value;
        Intrinsics.checkNotNull(adapter, "adapter");
        adapter.XxxX1XX(this.fetchOptions);
        return Unit.INSTANCE;
    }

    public AdapterFetchAction(FetchOptions fetchOptions) {
        super(1);
        this.fetchOptions = fetchOptions;
    }
}
