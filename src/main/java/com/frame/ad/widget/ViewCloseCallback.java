/*
 * Close callback for the banner overlay that showAd places over the content view when no queued ad
 * is ready. Hidden and close both remove the overlay from its container, and neither forwards
 * anything.
 */
package com.frame.ad.widget;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.hook.AdCallback;

import app.ads.cache.AdPreloader;

public class ViewCloseCallback implements AdCallback {
    
    public final Activity activity;
    public final ViewGroup group;
    public final SplashAdView splashView;
    
    public ViewCloseCallback(Activity activity, ViewGroup group, SplashAdView splashView) {
        this.activity = activity;
        this.group = group;
        this.splashView = splashView;
    }
    
    @Override
    public void onViewShown() {
        // Starts an AdPreloader preload for the activity when the banner shows.
        AdPreloader.getInstance().preload(activity);
    }
    
    @Override
    public void onViewHidden() {
        group.removeView(splashView);
    }
    
    @Override
    public void onClose() {
        group.removeView(splashView);
    }
}
