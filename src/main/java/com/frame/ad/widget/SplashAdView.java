/*
 * Shows a splash layer built in code. show stacks the icon, the name and an ad frame, fills the
 * frame only when AdPreloader yields a cached ad, and tells both listeners the layer is visible;
 * dismiss tells them it is hidden. The showing flag links the two, so each show gets one hidden
 * notice.
 */
package com.frame.ad.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.core.AdSdk;
import ad.manager.AdContext;
import app.ads.cache.AdPreloader;
import app.ads.hook.AdCallback;

/** The splash over the game: app icon, app name and a pre-cached splash ad, until it is dismissed. */
public class SplashAdView extends FrameLayout {
    public interface ViewStateListener {
        void onViewShown();

        void onViewHidden();
    }

    public AdCallback closeCallback;
    private ViewStateListener listener;
    private boolean showing;

    public SplashAdView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Clickable so that touches on the splash do not fall through to the game beneath.
        setClickable(true);
    }

    public void show(Activity activity, int iconRes, String title, AdCallback close, ViewStateListener stateListener) {
        closeCallback = close;
        listener = stateListener;
        showing = true;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        box.addView(icon);
        TextView name = new TextView(activity);
        name.setText(title);
        name.setTextColor(Color.BLACK);
        box.addView(name);
        FrameLayout adFrame = new FrameLayout(activity);
        box.addView(adFrame);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The polled ad only tells whether one is ready; the ad actually shown is the one cached
        // under AdContext's unit id.
        if (AdPreloader.getInstance().pollAd(activity) != null) {
            AdSdk.getSdkInstance().showCachedAd(activity, adFrame, AdContext.getInstance().getUnitId(), null);
        }
        stateListener.onViewShown();
        close.onViewShown();
    }

    public void dismiss() {
        // Repeated dismiss calls, or a call before show, do nothing, so the listeners hear of
        // hiding at most once per show.
        if (!showing) return;
        showing = false;
        listener.onViewHidden();
        closeCallback.onViewHidden();
    }
}
