/*
 * On each call, decides between showing a ready ad and loading a new one for the strip's
 * placement. Subclasses change only placement(), and load and destroy follow it.
 */
package com.frame.ad.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ad.core.AdLoadParams;
import ad.core.AdProvider;
import ad.core.AdSdk;
import ad.core.ErrorCallback;
import ad.manager.AdContext;

/** The bottom banner strip: shows the banner placement's ad, loading it first when none is ready. */
public class BannerAdView extends FrameLayout {

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected String placement() {
        return AdContext.getInstance().getBannerPlacement();
    }

    public void load(Activity activity, int height) {
        AdProvider provider = AdSdk.getSdkInstance();
        String sid = placement();
        // When the provider reports the placement key enabled, the ad is shown at once and no load
        // starts.
        if (provider.isKeyEnabled(sid)) {
            provider.showCachedAd(activity, this, sid, null);
            return;
        }
        provider.loadAd(activity, new AdLoadParams.Builder().setUnitId(sid).setHeight(height).build(), new ErrorCallback() {
            @Override
            public void onLoaded(String id) {
                // The load can finish after the view has left the screen, so the ad is shown only
                // if the view is still attached. The id passed back is used, not sid.
                if (isAttachedToWindow()) provider.showCachedAd(activity, BannerAdView.this, id, null);
            }

            @Override
            public void onError(String id) {
            }
        });
    }

    public void destroy() {
        AdSdk.getSdkInstance().markAdLoaded(placement());
        removeAllViews();
    }
}
