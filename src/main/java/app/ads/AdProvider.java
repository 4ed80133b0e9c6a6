package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ad.config.AdConfig;
import ad.core.AdAdapterHolder;
import ad.core.AdLoadParams;
import ad.core.AdRequestContext;
import core.AdListener;

/** One placement's ads: load, show, price and bid report. */
public interface AdProvider {
    boolean isLoaded();

    AdAdapterHolder getAdView(Context context, String placementId);

    boolean show(Activity activity, ViewGroup container, String placementId, AdResult result);

    boolean requestLoad(Context context, AdLoadParams request, AdResult result);

    void destroy();

    void addListener(AdListener listener);

    double getPrice();

    AdRequestContext getAdType();

    AdConfig.AdPlacement getPid();

    void reportBid(String bidId, double bidPrice, double winPrice, int result);
}
