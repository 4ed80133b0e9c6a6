/*
 * Tests the app's boot path end to end: FrameTechApp and FrameCore.init with the built-in
 * settings, then AppStart.start against the local server. It also covers the game-config asset
 * reader and FrameTechActivity's wiring of the Unity player and of the globals that hold the
 * activity and its latest intent. Robolectric supplies the application, and the @After hook stops
 * the server whenever a test started one.
 */
package com.frame.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.adrevenue.AdLimitManager;
import app.reward.TiwOffer;
import app.sdk.AnalyticsManager;
import base.app.common.store.GlobalContext;

import com.applovin.sdk.AppLovinSdk;
import com.unity3d.player.UnityPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import notification.NotificationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void appStartStopsAtItsHiddenServiceName() {
        // The app is built by hand and attached to Robolectric's base context through
        // Application.attach by reflection, so onCreate runs on an instance outside the test
        // runner's own application.
        FrameTechApp app = new FrameTechApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        assertThrows(NullPointerException.class, app::onCreate);
    }

    /** The start stops at the hidden API URL; with the local server's URL the core manager starts. */
    @Test
    public void bootstrapStopsAtTheHiddenApiUrlAndRunsWithTheUrlSetting() throws Exception {
        // reset clears earlier startup state, so init runs from scratch and AnalyticsManager has
        // no instance yet, which makes getInstance throw.
        AppStart.reset();
        assertThrows(IllegalArgumentException.class, () -> FrameCore.getInstance().init(RuntimeEnvironment.getApplication()));
        assertThrows(IllegalStateException.class, AnalyticsManager::getInstance);

        server = AppStart.start();
        assertEquals(AppStart.url, AnalyticsManager.getInstance().getApiConfig().getUrl());
        assertTrue(AnalyticsManager.getInstance().isReady());
        // Idling the looper lets posted startup work finish before the device id is read and
        // compared.
        ShadowLooper.idleMainLooper();
        String deviceId = com.frame.coin.outside.CoinFun.getInstance().getDeviceId(RuntimeEnvironment.getApplication());
        assertTrue(AppLovinSdk.getInstance(RuntimeEnvironment.getApplication()).getUserIdentifier().endsWith(deviceId));
    }

    @Test
    public void gameConfigComesFromTheAssetNamedAfterThePackage() throws Exception {
        // The asset is read from the source tree relative to the project directory and trimmed, so
        // the reader's text has to match it without surrounding whitespace.
        String asset = new String(Files.readAllBytes(Paths.get("src/main/assets/com.prinono.jewelpopmatch"))).trim();
        String text = AdLimitManager.readAssetText(RuntimeEnvironment.getApplication());
        assertEquals(asset, text);
        // the scrambling key is hidden (empty): the text passes through as it is
        assertEquals(text, AdLimitManager.decodeScrambled(text));
    }

    @Test
    public void mainScreenShowsTheGameAndHandsItsIntentBack() throws Exception {
        server = AppStart.start();
        // setup takes the activity through create, start and resume, so everything the activity
        // wires during those steps is in place for the checks.
        ActivityController<FrameTechActivity> controller = Robolectric.buildActivity(FrameTechActivity.class).setup();
        FrameTechActivity activity = controller.get();
        assertSame(activity, GlobalContext.activity);
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(activity.findViewById(android.R.id.content) instanceof android.view.ViewGroup);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // Notifications are set to open FrameTechActivity.
        assertSame(FrameTechActivity.class, NotificationHelper.currentTarget.getTargetClass());
        assertSame(activity.getIntent(), TiwOffer.intent);
        assertSame(activity, app.reward.RewardAdManager.getActivity());

        Intent second = new Intent(activity, FrameTechActivity.class).putExtra("k", "v");
        // newIntent delivers a second intent; idling 500 ms lets any posted handling run, after
        // which both TiwOffer and the activity's getIntent hold that second intent.
        controller.newIntent(second);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertSame(second, TiwOffer.intent);
        assertSame(second, activity.getIntent());
    }
}
