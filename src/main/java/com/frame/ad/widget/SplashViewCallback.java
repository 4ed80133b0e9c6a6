/*
 * Reacts to the splash overlay's state for AppOpenAdManager. When the overlay shows, it sets
 * pendingShow, which makes the 3-second timeout dismiss the overlay instead of calling
 * onViewHidden. When it is hidden, it takes one show through refreshAd(false), resets a stored
 * counter to getMaxCount and, 5 seconds later on the main handler, calls the overlay's
 * closeCallback.onClose.
 */
package com.frame.ad.widget;

import android.os.Handler;

import manager.AppOpenAdSettings;

import util.Analytics;

import text.Strings;

import storage.StorageManager;

public class SplashViewCallback implements SplashAdView.ViewStateListener {
    
    public final AppOpenAdManager manager;
    public final SplashAdView[] splashViews;
    
    public SplashViewCallback(AppOpenAdManager manager, SplashAdView[] splashViews) {
        this.manager = manager;
        this.splashViews = splashViews;
    }
    
    @Override
    public void onViewShown() {
        manager.pendingShow = true;
    }
    
    @Override
    public void onViewHidden() {
        manager.refreshAd(false);
        
        String splashTag = Analytics.combine(Strings.concat("", ""), Strings.concat("", ""));
        int count = AppOpenAdSettings.getInstance().getMaxCount();
        StorageManager.getInstance().putInt(splashTag, count, true);
        
        Handler handler = manager.mainHandler;
        int delay = 5000;
        handler.postDelayed(() -> {
            // The view is read from the shared array when the delay ends.
            SplashAdView view = splashViews[0];
            view.closeCallback.onClose();
        }, delay);
    }
}
