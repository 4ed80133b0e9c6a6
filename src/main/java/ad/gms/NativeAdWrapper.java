/*
 * Wraps a Google Mobile Ads NativeAd as an AdInstance, so NativeAdAdapter can recognise and unwrap
 * it.
 */
package ad.gms;

import com.google.android.gms.ads.nativead.NativeAd;

import ad.core.AdInstance;

public class NativeAdWrapper implements AdInstance {

    public final NativeAd nativeAd;

    public NativeAdWrapper(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
