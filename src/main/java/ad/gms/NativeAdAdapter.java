/*
 * Bridges a Google Mobile Ads NativeAd into the container contract. getContainer unwraps the
 * AdInstance only when it is a NativeAdWrapper and returns null otherwise. It then hands the
 * NativeAd to the subclass's renderNativeAd, which builds the NativeAdView.
 */
package ad.gms;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import ad.core.AdAdapterBase;
import ad.core.AdInstance;

public abstract class NativeAdAdapter extends AdAdapterBase {

    @Override
    public NativeAdView getContainer() {
        AdInstance instance = getAdInstance();
        if (!(instance instanceof NativeAdWrapper)) {
            return null;
        }

        return renderNativeAd(((NativeAdWrapper) instance).getNativeAd());
    }

    @Override
    public final List<View> getViews() {
        return null;
    }

    public abstract NativeAdView renderNativeAd(NativeAd nativeAd);

    protected NativeAdAdapter() {
        super(null);
    }
}
