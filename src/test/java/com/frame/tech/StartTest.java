package com.frame.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;

import app.coin.manager.GameCoinManager;
import app.sdk.AnalyticsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        FrameTechApp app = new FrameTechApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        assertThrows(NullPointerException.class, app::onCreate);
    }

    @Test
    public void startReadsTheGameConfigAndStartsTheCoreManager() throws Exception {
        server = AppStart.start();
        assertNotNull(GameCoinManager.getInstance().getGameData().getAdsConfig());
        assertEquals(AppStart.url, AnalyticsManager.getInstance().getApiConfig().getUrl());
    }
}
