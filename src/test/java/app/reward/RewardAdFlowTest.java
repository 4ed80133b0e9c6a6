/*
 * Follows a reward or interstitial ad request from the FrameCore hub through readiness, the ad
 * limit check, the freeze state and the ad loader. Most tests start through FdTest.startSession,
 * with game recording the listener's calls. A flow that reaches AdLimitManager ends when its check
 * throws JsonSyntaxException, which AppStart.waitFor rethrows and stopIn locates. After each test
 * the server stops and TaichiManager gets an empty config, so withdraw limits parsed in one test
 * do not carry into the next.
 */
package app.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.adrevenue.AdLimitManager;
import app.sdk.AnalyticsManager;
import app.sdk.listener.AdRequest;
import app.taichi.TaichiManager;

import com.frame.coin.outside.CoinFun;
import com.frame.coin.ui.activity.FreezeActivity;
import com.frame.tech.FrameCore;
import com.frame.tech.FrameTechActivity;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ad.core.AdSdk;
import ad.core.AdSdkTest;
import app.ads.fd.FdTest;
import app.ads.hook.AdLoader;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class RewardAdFlowTest {
    private LocalServer server;
    private final List<String> game = new ArrayList<>();

    @After
    public void stop() {
        if (server != null) server.stop();
        TaichiManager.getInstance().parseConfig("{}");
    }

    @Test
    public void showInterAdStopsAtTheAdLimitsHiddenKey() throws Exception {
        server = FdTest.startSession(game);
        // The limit check does not run inside this call but later on the looper, so the exception
        // is awaited below.
        FrameCore.getInstance().showInterAd(true);
        // the ad limit's check runs once the advertising id has been read, on the main thread
        JsonSyntaxException e = assertThrows(JsonSyntaxException.class, () -> AppStart.waitFor(() -> false));
        assertEquals("checkGaidLimit:64", AppStart.stopIn(e, AdLimitManager.class));
    }

    @Test
    public void readinessStartsTheSessionThenTellsWhichAdsAreReady() throws Exception {
        AdSdkTest.resetSdk();
        server = AppStart.start();
        Robolectric.buildActivity(FrameTechActivity.class).setup();
        FrameCore core = FrameCore.getInstance();
        // Nothing is ready before a session exists; the reward check itself is what starts the
        // session.
        assertFalse(core.isAdReady(1));
        assertFalse(core.isRewardAdReady());
        FdTest.await(AdSdk::isSessionActive);
        assertTrue(core.isRewardAdReady());
        // Once the session is active, ad kinds 0, 1 and 2 all report ready.
        assertTrue(core.isAdReady(0) && core.isAdReady(1) && core.isAdReady(2));
    }

    @Test
    public void pastTheLimitCheckCappedAndFrozenUsersGetNoAdAndAFreeOneHasItLoaded() throws Exception {
        server = FdTest.startSession(game);
        game.clear();
        String sid = FdTest.sids().getInterstitialSid();
        // Result false is a refused limit check: the user is sent to FreezeActivity and no ad is
        // loaded.
        new CoinCheckListener(null, false, true, sid).onResult(false); // over the ad limit
        // Puts the user in a freeze, so even a check that passes ends on FreezeActivity.
        CoinFun.getInstance().updateFreezeState(true, new ArrayList<>(), 0, 60_000);
        new CoinCheckListener(null, false, true, sid).onResult(true);
        ShadowLooper.idleMainLooper();
        // Two FreezeActivity starts, one for the refused request and one for the frozen one.
        for (int i = 0; i < 2; i++) {
            assertEquals(FreezeActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        // Each blocked request also made the game hide its progress once.
        assertEquals(List.of("hideProgress[]", "hideProgress[]"), game);
        // Neither blocked request loaded an ad under the interstitial id.
        assertNull(AdLoader.getInstance().findAdInfo(sid));
        CoinFun.getInstance().updateFreezeState(true, new ArrayList<>(), 60_000, 1_000); // a freeze that has run out
        new CoinCheckListener(null, false, true, sid).onResult(true);
        ShadowLooper.idleMainLooper(); // it loads, but its loaded hook is never reached: it is not shown
        // With the freeze over, the same request loads the ad, now found under its id.
        assertNotNull(AdLoader.getInstance().findAdInfo(sid));
    }

    @Test
    public void withdrawGatedAdIsRefusedWithoutADailyLimitAndElseStopsAtTheAdLimitsHiddenKey() throws Exception {
        server = FdTest.startSession(game);
        List<Boolean> shown = new ArrayList<>();
        AdRequest request = new AdRequest() {
            @Override
            public void onResult(boolean result) {
                shown.add(result);
            }
        };
        // With no withdrawAds limit in the config, the request is refused at once with false.
        AnalyticsManager.getInstance().getDataProvider().onAdRequest(request);
        assertEquals(List.of(false), shown);
        // A config with a daily limit of 2 and interval 0 lets the next request go on to the ad
        // limit check.
        TaichiManager.getInstance().parseConfig("{withdrawAds:{limit:2,interval:0}}");
        AnalyticsManager.getInstance().getDataProvider().onAdRequest(request);
        JsonSyntaxException e = assertThrows(JsonSyntaxException.class, () -> AppStart.waitFor(() -> false));
        assertEquals("checkGaidLimit:64", AppStart.stopIn(e, AdLimitManager.class));
    }
}
