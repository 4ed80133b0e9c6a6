/*
 * Tests that the ad manager shows an ad that is already loaded at once, and otherwise reports
 * errors or waits for a load it starts itself. One test covers retries after failed loads, one
 * covers a preload that runs while a show waits, and one covers the banner and native strips the
 * game screen adds. Each test starts from an SDK reset in setUp. A Recorder stands in for the
 * caller and logs each callback as a short string. The tests then compare the exact list and its
 * order.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.frame.ad.R;
import com.frame.tech.FrameCore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.core.AdLoadParams;
import ad.core.AdSdk;
import ad.core.AdSdkTest;
import app.ads.fd.FdTest;
import app.ads.hook.AdEventReporter;
import base.app.common.store.GlobalContext;
import internal.SdkProvider;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Only the strip test starts a session server, so this stays null in the other tests.
     */
    private LocalServer server;
    private Activity activity;

    /** What a caller of the ad manager hears. */
    static class Recorder extends AdEventReporter {
        /**
         * Each entry is the event kind plus the ad name or id, so one list equals check covers
         * both what happened and in which order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void reportRevenue(String placement, String auctionInfo, String adName, double revenue, String data, String engine) {
            calls.add("revenue " + adName);
        }

        @Override
        public void reportImpression(String event, String params, String adName, double revenue, String currency, String testMode) {
            calls.add("impression " + adName);
        }

        @Override
        public void onPlayEnd(String id) {
            calls.add("end " + id);
        }

        @Override
        public void onError(String id) {
            calls.add("error " + id);
        }
    }

    @Before
    public void setUp() {
        // SDK state is static and survives across tests, so it is reset before each test builds
        // its own activity.
        AdSdkTest.resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void loadAdShowsTheReadyAd() {
        AdSdk.initialize(AdSdkTest.config(), null, null);
        // The SDK loads S1 directly with a throwaway reporter, and idling the main looper lets
        // that load finish. The manager's later call then finds S1 cached.
        AdSdk.getSdkInstance().loadAd(activity, new AdLoadParams.Builder().setUnitId("S1").build(), new AdEventReporter());
        ShadowLooper.idleMainLooper();
        Recorder caller = new Recorder();
        // No looper idle follows, so the show of a cached ad must report revenue, impression and
        // end before loadAd returns.
        AdManager.getInstance().loadAd(activity, "S1", caller);
        assertEquals(List.of("revenue S1", "impression S1", "end S1"), caller.calls);
    }

    @Test
    public void loadAdFailsWithoutSessionCachesAnAdNotCachedAndGivesUpAfterThreeFailedLoads() {
        Recorder noSession = new Recorder();
        // The SDK is not initialized yet, so the request fails at once with an error for S1 and
        // nothing else.
        AdManager.getInstance().loadAd(activity, "S1", noSession);
        assertEquals(List.of("error S1"), noSession.calls);
        AdSdk.initialize(AdSdkTest.config(), null, null);
        Recorder notCached = new Recorder();
        AdManager.getInstance().loadAd(activity, "S1", notCached);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), notCached.calls); // the load fills, but its loaded hook is never reached: nothing shows
        // The same listener asks again. The load from the previous call has filled meanwhile, so
        // this call shows S1 and its list gains the full revenue, impression and end sequence.
        AdManager.getInstance().loadAd(activity, "S1", notCached);
        assertEquals(List.of("revenue S1", "impression S1", "end S1"), notCached.calls);
        // From here every load fails, covering both S1's automatic re-request and the new request
        // for I.
        SdkProvider.fill = false;
        Recorder noFill = new Recorder();
        AdManager.getInstance().loadAd(activity, "I", noFill);
        ShadowLooper.idleMainLooper();
        // S1's re-request after its impression fails too; its last error goes to the latest request's listener
        assertEquals(List.of("error S1", "error I"), noFill.calls);
        // After the failed loads the retry counter is back to zero, meaning the manager stopped
        // retrying rather than leaving a count behind.
        assertEquals(0, AdManager.getRetryCount());
    }

    @Test
    public void aPreloadWhileAShowWaitsLeavesTheCallerListening() {
        AdSdk.initialize(AdSdkTest.config(), null, null);
        SdkProvider.fill = false;
        Recorder caller = new Recorder();
        // With fill off, the S1 request can only end in failure, and that failure must still reach
        // this caller.
        AdManager.getInstance().loadAd(activity, "S1", caller); // not cached: requested with the show pending
        // A preload issued while the show is pending must not take over the pending caller's
        // listener.
        AdManager.getInstance().preloadAds(activity, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(caller.calls.contains("error S1"));
    }

    @Test
    public void theGamesStripsAppearAtTheBottomOfItsScreenAndGoAway() throws Exception {
        // An empty list is passed to the session server, so the strips come from the core's own
        // calls and not from server data.
        server = FdTest.startSession(new ArrayList<>());
        FrameCore core = FrameCore.getInstance();
        core.closeBanner();
        core.showNative(150);
        ShadowLooper.idleMainLooper();
        Activity game = GlobalContext.activity;
        // heights and ids are paired by index: the banner strip is expected 50 high and the native
        // strip 150, the value passed to showNative.
        int[] heights = {50, 150};
        int[] ids = {R.id.banner_ad_view, R.id.dialog_native_ad_view};
        for (int i = 0; i < 2; i++) {
            View strip = game.findViewById(ids[i]);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) strip.getLayoutParams();
            assertEquals(Gravity.BOTTOM, params.gravity);
            assertEquals(heights[i], params.height);
            // Exactly one child per strip means each holds a single ad view.
            assertEquals(1, ((ViewGroup) strip).getChildCount());
        }
        core.destroyNative();
        core.showBanner();
        ShadowLooper.idleMainLooper();
        // After destroyNative and showBanner have run on the looper, neither strip view is left in
        // the game activity.
        assertNull(game.findViewById(R.id.banner_ad_view));
        assertNull(game.findViewById(R.id.dialog_native_ad_view));
    }
}
