package com.fyber.fairbid.common.banner;

import android.view.View;

/** Stand-in for the mediation SDK's banner wrapper: the network's banner view and its size. */
public interface BannerWrapper {
    View getRealBannerView();

    int getAdWidth();

    int getAdHeight();
}
