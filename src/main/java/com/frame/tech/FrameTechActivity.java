/*
 * Unity host activity that is also its own LifecycleOwner, so GameCoinManager can bind to it.
 * onCreate stores itself in GlobalContext, sets the notification target with a small icon looked
 * up by name, and hands the launch intent to GameCoinManager with a callback into
 * NotificationHelper. It then loads ads and shows the splash. onNewIntent repeats the intent
 * hand-off and ad loading after a 500 ms delay.
 */
package com.frame.tech;

import base.app.common.store.GlobalContext;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.coin.manager.GameCoinManager;

import com.unity3d.player.UnityPlayerActivity;

import Keys.Strings;

import notification.NotificationHelper;

public class FrameTechActivity extends UnityPlayerActivity implements LifecycleOwner {

    /**
     * The state is moved only to CREATED in this class, so bound observers never see a later state
     * from here.
     */
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored so FrameCore.showOfferWall has an activity when Unity's current activity is null.
        GlobalContext.activity = this;

        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        GameCoinManager.getInstance().bindLifecycle(this, this);

        Resources resources = getResources();
        String packageName = getPackageName();

        // getIdentifier returns 0 when no resource matches, and that 0 is then passed to the
        // notification target.
        int smallIconResid = resources.getIdentifier(Strings.get("", ""), Strings.get("", ""), packageName);
        NotificationHelper.INSTANCE.setTarget(new NotificationHelper.NotificationTarget(FrameTechActivity.class, smallIconResid));

        // The callback ignores its own argument and reads getIntent(), which here is the launching
        // intent.
        GameCoinManager.getInstance().setActivityResult(getIntent(), intent -> {
            NotificationHelper.INSTANCE.handleIntent(this, this, getIntent());
        });

        GameCoinManager.getInstance().loadAd();

        GameCoinManager.getInstance().showSplash();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so getIntent() inside the delayed runnable returns this new
        // intent, not the launch one.
        setIntent(intent);
        // Waits 500 ms on the main looper before handing the intent over and loading ads.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                GameCoinManager.getInstance().setActivityResult(getIntent(), intent -> handleIntent(intent));
                GameCoinManager.getInstance().loadAd();
            }

            private void handleIntent(Intent intent) {
                NotificationHelper.INSTANCE.handleIntent(FrameTechActivity.this, FrameTechActivity.this, getIntent());
            }
        }, 500);
    }
}
