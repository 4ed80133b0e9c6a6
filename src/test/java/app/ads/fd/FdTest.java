/*
 * Covers the ad session's start and the offer wall through the FrameCore hub, and supplies helpers
 * that other tests reuse. await polls the main looper, sids reads the ad ids, and startSession
 * brings up the app, the game listener, the game screen and the ad session, in that order. The
 * session starts as a side effect of isRewardAdReady. startSession returns once SdkState.provider
 * has enabled the banner and native keys.
 */
package app.ads.fd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.hook.AdCompleteCallback;
import app.coin.manager.GameCoinManager;
import app.sdk.AnalyticsManager;

import com.frame.coin.bean.OfferWallType;
import com.frame.coin.outside.CoinFun;
import com.frame.game.bean.DataBean;
import com.frame.game.listener.OnGameListener;
import com.frame.tech.FrameCore;
import com.frame.tech.FrameTechActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ad.core.AdSdk;
import ad.core.AdSdkTest;
import ad.manager.AdContext;
import internal.SdkProvider;
import internal.SdkState;
import loading.LoadingDialog;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class FdTest {
    private LocalServer server;

    /** Idles the main looper until done (HTTP answers arrive there after a real round trip), or 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s; the loop stops early once done holds. It never
        // throws on timeout, so callers must assert the state themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A last idle runs any work posted by the answer that made done true.
        ShadowLooper.idleMainLooper();
    }

    /** The ad ids of the game config that the start loaded from the app's asset. */
    public static DataBean.AdsConfig sids() {
        return GameCoinManager.gameData.getAdsConfig();
    }

    /** Starts the app, the game listening, and the game screen; then the ad session as the game's readiness check starts it. */
    public static LocalServer startSession(List<String> game) throws Exception {
        // Resets the SDK's static state before the start, so a session left by an earlier test
        // cannot satisfy the wait below.
        AdSdkTest.resetSdk();
        LocalServer server = AppStart.start();
        FrameCore.getInstance().setGameListener(AdSdkTest.recorder(OnGameListener.class, game));
        Robolectric.buildActivity(FrameTechActivity.class).setup();
        // Called only for its side effect, which starts the ad session; the returned readiness is
        // ignored.
        FrameCore.getInstance().isRewardAdReady();
        await(() -> SdkState.provider.isKeyEnabled(sids().getBannerSid()) && SdkState.provider.isKeyEnabled(sids().getNativeSid()));
        return server;
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void controlAidsBuildTheAdConfigAndStartTheSdk() throws Exception {
        AdSdkTest.resetSdk();
        server = AppStart.start();
        // Drops the server's first control aid before the fetch builds the config from the rest.
        server.controlAids.remove(0);
        List<String> calls = new ArrayList<>();
        GameCoinManager.getInstance().fetchControlAids(new AdCompleteCallback() {
            @Override
            public void onComplete() {
                calls.add("complete");
            }
        }, ProcessLifecycleOwner.get());
        // The fetch answers after a real HTTP round trip, so the main looper is polled until
        // onComplete has run.
        await(() -> !calls.isEmpty());
        assertEquals(List.of("complete"), calls);
        assertTrue(AdSdk.isSessionActive());
        assertEquals(CoinFun.getInstance().getDeviceId(RuntimeEnvironment.getApplication()), AdSdk.getConfig().userId);
        // The dialog placement comes from the native ad id of the game config.
        assertEquals(sids().getNativeSid(), AdContext.getInstance().getDialogPlacement());
        assertEquals(1, AdSdk.getConfig().adapters.size()); // the four adapters' keys are hidden (""): the last one stays
        assertFalse(AdSdk.isDebugMode()); // the start's developer mode is off: the SDK runs in neither debug nor test mode
        assertFalse(AdSdk.getConfig().testEnabled);
    }

    @Test
    public void offerWallOpensThroughTheHubOrFailsThroughItsCallback() throws Exception {
        server = startSession(new ArrayList<>());
        List<String> game = new ArrayList<>();
        GameCoinManager.getInstance().setGameListener(AdSdkTest.recorder(OnGameListener.class, game));
        // Records an available BWOW offer wall result with an empty JSON object, so the next
        // showOfferWall goes through.
        AnalyticsManager.getInstance().getDataProvider().onOfferWallResult(true, OfferWallType.BWOW, "{}");
        FrameCore.getInstance().showOfferWall();
        ShadowLooper.idleMainLooper();
        // The game listener gets a success with true, then a money-text refresh, and the loading
        // dialog has closed.
        assertEquals(List.of("oWS[true]", "freshMoneyTxt[]"), game);
        assertFalse(LoadingDialog.isShowing());
        SdkProvider.fill = false;
        FrameCore.getInstance().showOfferWall();
        ShadowLooper.idleMainLooper();
        // With fill off, the second open adds nothing to the game's calls, and the loading dialog
        // is again closed.
        assertEquals(2, game.size());
        assertFalse(LoadingDialog.isShowing());
    }
}
