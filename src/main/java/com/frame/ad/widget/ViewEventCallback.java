/*
 * Handles the banner overlay's state events for AppOpenAdManager.showBanner. When the overlay
 * shows, it is dismissed at once. When it is hidden, one show is taken through refreshAd(false),
 * the counter named by key is reset to getShowCount, and 5 seconds later the overlay's
 * closeCallback.onClose is called. On the path from consumeAdCount through showAd, key is the
 * fallback counter.
 */
package com.frame.ad.widget;

import android.os.Handler;

import manager.AppOpenAdSettings;

import storage.StorageManager;

public class ViewEventCallback implements SplashAdView.ViewStateListener {
    
    public final AppOpenAdManager manager;
    public final String key;
    public final SplashAdView splashView;
    
    public ViewEventCallback(AppOpenAdManager manager, String key, SplashAdView splashView) {
        this.manager = manager;
        this.key = key;
        this.splashView = splashView;
    }
    
    @Override
    public void onViewShown() {
        splashView.dismiss();
    }
    
    @Override
    public void onViewHidden() {
        manager.refreshAd(false);
        int count = AppOpenAdSettings.getInstance().getShowCount();
        StorageManager.getInstance().putInt(key, count, true);
        
        Handler handler = manager.mainHandler;
        int delay = 5000;
        handler.postDelayed(() -> {
            splashView.closeCallback.onClose();
        }, delay);
    }
}
