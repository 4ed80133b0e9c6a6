/*
 * Tests the price accumulator that the ad SDK's start registers. After AdSdk.initialize and a
 * TaichiManager config with enabled true, each onPriceUpdate adds to a running sum. One Firebase
 * event is logged when the sum reaches 0.01, and the sum then starts over.
 */
package app.events;

import static org.junit.Assert.assertEquals;

import ad.core.AdSdk;
import ad.core.AdSdkTest;
import ad.core.PriceCallback;
import app.taichi.TaichiManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class UsageTrackerTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The ad SDK's start registers the accumulator; prices add up and one event goes out once they reach 0.01. */
    @Test
    public void pricesAddUpToOneEvent() throws Exception {
        server = AppStart.start();
        // Reset after the app's start so that the initialize below registers its listener on clean
        // SDK state.
        AdSdkTest.resetSdk();
        AdSdk.initialize(AdSdkTest.config(), null, null);
        TaichiManager.getInstance().parseConfig("{\"enabled\":true}");
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Clears events the start logged, so the counts below come only from the price updates.
        firebase.events.clear();

        PriceCallback listener = AdSdk.getPriceListener();
        listener.onPriceUpdate("line1", 0.006);
        assertEquals(0, firebase.events.size());
        // Worked sum: 0.006 + 0.006 = 0.012 reaches 0.01, so exactly one event is logged.
        listener.onPriceUpdate("line1", 0.006);
        assertEquals(1, firebase.events.size());
        listener.onPriceUpdate("line1", 0.006); // the sum started again
        // A third 0.006 on its own stays below 0.01, so no second event.
        assertEquals(1, firebase.events.size());
    }
}
