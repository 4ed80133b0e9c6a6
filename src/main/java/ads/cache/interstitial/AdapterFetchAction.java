/*
 * Wraps one fetch request as a one-argument function: given an adapter, it starts a fetch with the
 * options captured at construction.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.offerwall.FetchingAdapter;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AdapterFetchAction extends Lambda implements Function1 {
    public final FetchOptions fetchOptions;

    @Override
    public final Object invoke(Object value) {
        FetchingAdapter adapter = (FetchingAdapter) value;
        Intrinsics.checkNotNull(adapter, "adapter");
        adapter.fetch(this.fetchOptions);
        return Unit.INSTANCE;
    }

    public AdapterFetchAction(FetchOptions fetchOptions) {
        // Arity 1 matches the single adapter argument that invoke expects.
        super(1);
        this.fetchOptions = fetchOptions;
    }
}
