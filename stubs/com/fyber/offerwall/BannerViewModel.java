package com.fyber.offerwall;

import android.view.ViewGroup;

import com.fyber.fairbid.common.banner.BannerWrapper;

/**
 * Stand-in for the test suite's banner row model: where its banner goes, the banner once loaded and
 * whether it is shown; every change is told to the observers.
 */
public class BannerViewModel extends PlacementViewModel {
    public boolean bannerVisible;
    public BannerWrapper banner;

    public BannerViewModel(String displayName) {
        super(displayName);
    }

    public void attachTo(ViewGroup container) {
        changed();
    }

    public void setBannerExpanded(boolean expanded) {
        this.bannerVisible = expanded;
        changed();
    }

    private void changed() {
        setChanged();
        notifyObservers();
    }
}
