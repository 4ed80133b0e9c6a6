package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Mintegral's banner view. */
public class MBBannerView extends FrameLayout {
    public MBBannerView(Context context) {
        super(context);
    }
}
