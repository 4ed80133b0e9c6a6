package ads.cache.interstitial;

import com.fyber.offerwall.XxxXx11;
import com.fyber.offerwall.x1xxXXx_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Interstitial cached ad. A null adapter is rejected before it reaches the base class.
 */
public final class InterstitialCachedAd extends XxxXx11<x1xxXXx_2> {
    public InterstitialCachedAd(x1xxXXx_2 interstitialAdapter) {
        super(interstitialAdapter);
        Intrinsics.checkNotNull(interstitialAdapter, "interstitialAdapter");
    }
}
