/*
 * Drives the splash and app-open ads through GameCoinManager and AppOpenAdManager on a
 * FrameTechActivity whose content view's first child is the game view. The MaxAppOpenAd fill and
 * display switches and Robolectric's main-looper clock decide each outcome. Each test resets the
 * ad SDK before AppStart.start, so counters and load state from an earlier test don't carry over.
 * A splash shows as a SplashAdView added last to the game view and is removed on a timer. It hands
 * control back either by setting AdFlow.refreshPending or through the AdCallback.
 */
package com.frame.ad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.ViewGroup;

import app.ads.hook.AdCallback;
import app.coin.manager.GameCoinManager;
import app.reward.AdFlow;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.frame.tech.FrameTechActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        // setSplashOn returns the manager itself, so the chain keeps the singleton with the splash
        // switched on.
        GameCoinManager manager = GameCoinManager.getInstance().setSplashOn(true);
        ActivityController<FrameTechActivity> screen = Robolectric.buildActivity(FrameTechActivity.class).setup();
        assertTrue(AdFlow.refreshPending); // a first launch goes straight to the ad flow
        // Cleared by hand so the next assertion sees only what showSplash sets.
        AdFlow.refreshPending = false;
        manager.showSplash(); // the counters' hidden key holds the first-launch flag: no splash left
        assertTrue(AdFlow.refreshPending);
        AdFlow.refreshPending = false;
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // refills them
        MaxAppOpenAd.fill = false;
        manager.showSplash();
        // Runs the posted work that adds the view; without it the splash isn't attached yet.
        ShadowLooper.idleMainLooper();
        // The SplashAdView is expected as the last child of the game view, so it draws over the
        // game.
        ViewGroup game = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(game.getChildAt(game.getChildCount() - 1) instanceof SplashAdView);
        // Unfilled, the view is gone within 3 seconds of looper time, but the hand-back to the ad
        // flow only comes after 5 more, so each check needs its own wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(game.getChildAt(game.getChildCount() - 1) instanceof SplashAdView);
        assertFalse(AdFlow.refreshPending);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(AdFlow.refreshPending);
        // back in the foreground, the app-open check asks for a system service under a hidden name
        assertThrows(NullPointerException.class, () -> screen.pause().resume());
    }

    @Test
    public void everySplashRequestHandsBackWhenItCannotShowOrItsAdFailsToDisplay() throws Exception {
        AdSdkTest.resetSdk();
        server = AppStart.start();
        ActivityController<FrameTechActivity> screen = Robolectric.buildActivity(FrameTechActivity.class).setup();
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE; // fills the counters
        ViewGroup game = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        List<String> calls = new ArrayList<>();
        // Each AdCallback call is expected as its method name followed by its arguments, so a call
        // with no arguments reads like onClose[].
        AdCallback callback = AdSdkTest.recorder(AdCallback.class, calls);
        AppOpenAdManager splash = AppOpenAdManager.getInstance();
        // The activity is destroyed before the request, so the request can't show and answers
        // onViewHidden at once, with no looper work.
        splash.showSplashAd(Robolectric.buildActivity(Activity.class).setup().destroy().get(), 0, "", callback);
        assertEquals(List.of("onViewHidden[]"), calls);

        calls.clear();
        MaxAppOpenAd.display = false; // the ad loads, is marked shown, and fails to display
        splash.showSplashAd(screen.get(), 0, "", callback);
        ShadowLooper.idleMainLooper();
        assertTrue(game.getChildAt(game.getChildCount() - 1) instanceof SplashAdView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8)); // the timeout takes the splash down, then closes
        assertFalse(game.getChildAt(game.getChildCount() - 1) instanceof SplashAdView);
        assertEquals(List.of("onClose[]"), calls);

        calls.clear();
        MaxAppOpenAd.display = true; // the next request, after that timeout, shows its ad
        splash.showSplashAd(screen.get(), 0, "", callback);
        ShadowLooper.idleMainLooper();
        // A shown ad answers onClose as soon as the looper is idle, without waiting for any timer.
        assertEquals(List.of("onClose[]"), calls);
        // Lets this request's timers run out before the next request starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        calls.clear();
        MaxAppOpenAd.fill = false; // and the one after that shown ad, left unfilled, times out
        splash.showSplashAd(screen.get(), 0, "", callback);
        // Nothing fills, so only the 8 second timeout can produce this onClose.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(List.of("onClose[]"), calls);
    }
}
