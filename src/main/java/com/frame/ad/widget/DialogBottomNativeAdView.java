/*
 * Reuses the banner strip whole and overrides only placement, so the inherited load and destroy
 * use the dialog placement. loadAd and delNative are aliases of load and destroy.
 */
package com.frame.ad.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import ad.manager.AdContext;

/** The bottom native-ad strip: a banner strip for the dialog (native) placement. */
public class DialogBottomNativeAdView extends BannerAdView {

    public DialogBottomNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String placement() {
        return AdContext.getInstance().getDialogPlacement();
    }

    public void loadAd(Activity activity, int height) {
        load(activity, height);
    }

    public void delNative() {
        destroy();
    }
}
