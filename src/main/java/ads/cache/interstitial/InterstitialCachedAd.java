/*
 * Interstitial cached ad backed by an InterstitialAdapter, adding only a null check on the adapter
 * to AdapterCachedAd.
 */
package ads.cache.interstitial;

import com.fyber.offerwall.AdapterCachedAd;
import com.fyber.offerwall.InterstitialAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialCachedAd extends AdapterCachedAd<InterstitialAdapter> {
    public InterstitialCachedAd(InterstitialAdapter interstitialAdapter) {
        super(interstitialAdapter);
        Intrinsics.checkNotNull(interstitialAdapter, "interstitialAdapter");
    }
}
