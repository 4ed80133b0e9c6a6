/*
 * Ends the splash overlay that showSplashAd creates. It reads the view and its parent from the
 * one-element arrays shared with AppOpenAdManager, so it sees a view stored after it was
 * constructed. On hidden it only removes the overlay; on close it removes it and forwards onClose
 * to the caller's callback.
 */
package com.frame.ad.widget;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.hook.AdCallback;

import app.ads.cache.AdPreloader;

public class SplashCloseCallback implements AdCallback {
    
    public final Activity activity;
    public final ViewGroup[] groups;
    public final SplashAdView[] splashViews;
    public final AdCallback callback;
    
    public SplashCloseCallback(Activity activity, ViewGroup[] groups, SplashAdView[] splashViews, AdCallback callback) {
        this.activity = activity;
        this.groups = groups;
        this.splashViews = splashViews;
        this.callback = callback;
    }
    
    @Override
    public void onViewShown() {
        // Starts an AdPreloader preload for the activity once the overlay shows.
        AdPreloader.getInstance().preload(activity);
    }
    
    @Override
    public void onViewHidden() {
        // The arrays are read at call time; createSplashView fills them before it calls show on
        // the view.
        ViewGroup group = groups[0];
        SplashAdView view = splashViews[0];
        group.removeView(view);
    }
    
    @Override
    public void onClose() {
        ViewGroup group = groups[0];
        SplashAdView view = splashViews[0];
        group.removeView(view);
        callback.onClose();
    }
}
