/*
 * Tests the calls between the game-facing FrameCore singleton and the managers behind it, after
 * AppStart.start has booted the app against a local server before every test. A dynamic proxy
 * stands in for the game's OnGameListener and logs each call into heard, so tests can assert the
 * order and count of callbacks. The tests cover state queries, the cash command, the relay's queue
 * of early calls, remote-config links and the offer-wall switch.
 */
package com.frame.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.coin.manager.GameCoinManager;
import app.sdk.AnalyticsManager;
import app.withdraw.AppConfigProvider;

import androidx.lifecycle.ProcessLifecycleOwner;

import callback.HttpCallback;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.OfferWallType;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.outside.CoinFun;
import com.frame.game.listener.OnGameListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;
import testing.AppStart;

/** The game's calls into FrameCore and what the game hears back, after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {
    private LocalServer server;
    /**
     * Each entry is the method name followed by Arrays.toString of its arguments, or the bare name
     * when there are none, e.g. "loginCallback[x]".
     */
    private final List<String> heard = new ArrayList<>();
    private OnGameListener game;

    @Before
    public void start() throws Exception {
        server = AppStart.start();
        game = (OnGameListener) Proxy.newProxyInstance(OnGameListener.class.getClassLoader(), new Class<?>[]{OnGameListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    // Null suits the listener's void methods; a method with a primitive return
                    // type would throw when the proxy returns null.
                    return null;
                });
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void stateQueriesAnswerFromTheUserAndTheStores() throws Exception {
        FrameCore core = FrameCore.getInstance();
        // With Locale.US set, getLanguage answers "en_us": language and country in lower case,
        // joined by an underscore.
        RuntimeEnvironment.getApplication().getResources().getConfiguration().setLocale(Locale.US);
        assertEquals("en_us", core.getLanguage());
        // The user detail's preference key is hidden and shared with the GA id the start wrote: no user to read yet
        ShadowLooper.idleMainLooper();
        assertThrows(JsonSyntaxException.class, core::getUserCoin);
        // once the server's user detail is the last value written there, the balance answers; the currency's
        // symbol is hidden, so its code stands
        boolean[] answered = {false};
        // The callback can only flip a one-element array, since an anonymous class cannot assign a
        // local; failures are ignored, so only a success ends the wait.
        CoinFun.getInstance().requestUserDetail(ProcessLifecycleOwner.get(), new HttpCallback<HttpData<UserDetailBean>>() {
            @Override
            public void onSuccess(HttpData<UserDetailBean> result) {
                answered[0] = true;
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        assertTrue(AppStart.waitFor(() -> answered[0]));
        // The balance of 5.0 in USD matches the server's user detail once that request has
        // answered.
        assertEquals(5.0, core.getUserCoin(), 0);
        assertEquals("USD", core.getMoneyUnit());
        // the three logo preferences share one hidden key: the last value written answers all three
        GameCoinManager.getInstance().getListener().changeLogo("b", "s", "#fff");
        assertEquals("#fff", core.getBigLogoPath());
        assertEquals("#fff", core.getLogoBgColor());
    }

    @Test
    public void coinCommandsReachTheRewardFlow() {
        FrameCore core = FrameCore.getInstance();
        // Ads are switched on first, so the assertion proves it was launchCash that turned them
        // off.
        ad.manager.AdManager.setAdsEnabled(true);
        core.launchCash();
        assertFalse(ad.manager.AdManager.isAdsEnabled());
    }

    @Test
    public void listenerRelayReplaysQueuedCallsOnce() {
        FrameCore core = FrameCore.getInstance();
        // With no game listener set, the relay has to queue calls instead of passing them on.
        core.gameListener = null;
        OnGameListener relay = GameCoinManager.getInstance().getListener();
        relay.loginCallback("x");
        relay.notifyInform("hello");
        // Setting the listener replays both queued calls in order; setting it again adds nothing,
        // so the queue is emptied by the replay.
        core.setGameListener(game);
        assertEquals(Arrays.asList("loginCallback[x]", "notifyInform[hello]"), heard);
        core.setGameListener(game);
        assertEquals(2, heard.size());
        // Once a listener is set, calls go straight through; gameSwitch adds no entry, so the
        // count stays at 3.
        relay.updateBalance("", "$1", 1.0);
        relay.gameSwitch("on");
        assertEquals("updateBalance[, $1, 1.0]", heard.get(2));
        assertEquals(3, heard.size());
    }

    @Test
    public void remoteConfigFillsTheSupportLinks() throws Exception {
        // the game config names its remote-config key ("" in the shipped asset)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("", "{\"groupLinkV2\":\"https://group.example/x\"}"));
        GameCoinManager.getInstance().initFirebaseConfig(RuntimeEnvironment.getApplication());
        // The config is applied asynchronously, so the link is polled until it appears.
        assertTrue(AppStart.waitFor(() -> "https://group.example/x".equals(AppConfigProvider.getInstance().getConfig().getGroupLinkV2())));
    }

    @Test
    public void serverSwitchesReachTheGame() {
        FrameCore core = FrameCore.getInstance();
        // Valid JSON switches the offer wall on and records its type; a payload that does not
        // parse switches it off again.
        AnalyticsManager.getInstance().getDataProvider().onOfferWallResult(true, OfferWallType.BWOW, "{}");
        assertTrue(core.isShowOfferWall());
        assertEquals(OfferWallType.BWOW, GameCoinManager.getInstance().offerWallType);
        AnalyticsManager.getInstance().getDataProvider().onOfferWallResult(true, OfferWallType.BWOW, "not json");
        assertFalse(core.isShowOfferWall());
    }
}
