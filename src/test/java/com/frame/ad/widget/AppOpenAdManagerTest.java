package com.frame.ad.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.ViewGroup;

import app.coin.manager.GameCoinManager;
import app.reward2.ChannelSelector;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.frame.tech.FrameTechActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ad.core.AdSdkTest;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void splashCountersShareTheFirstLaunchKeyAndADebugBuildShowsTheSplashThenHandsBack() throws Exception {
        AdSdkTest.resetSdk();
        server = AppStart.start();
        GameCoinManager manager = GameCoinManager.getInstance().setSplashOn(true);
        ActivityController<FrameTechActivity> screen = Robolectric.buildActivity(FrameTechActivity.class).setup();
        assertTrue(ChannelSelector.refreshPending); // a first launch goes straight to the ad flow
        ChannelSelector.refreshPending = false;
        manager.showSplash(); // the counters' hidden key holds the first-launch flag: no splash left
        assertTrue(ChannelSelector.refreshPending);
        ChannelSelector.refreshPending = false;
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // refills them
        MaxAppOpenAd.fill = false;
        manager.showSplash();
        ShadowLooper.idleMainLooper();
        ViewGroup game = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(game.getChildAt(game.getChildCount() - 1) instanceof SplashAdView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(game.getChildAt(game.getChildCount() - 1) instanceof SplashAdView);
        assertFalse(ChannelSelector.refreshPending);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ChannelSelector.refreshPending);
        // back in the foreground, the app-open check asks for a system service under a hidden name
        assertThrows(NullPointerException.class, () -> screen.pause().resume());
    }
}
