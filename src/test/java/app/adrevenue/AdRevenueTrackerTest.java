/*
 * Verifies how AdRevenueTracker.trackAdRevenue reports one ad impression's revenue, read from the
 * SDK test doubles: Firebase's recorded events, Adjust's adRevenues and the Facebook logger's
 * purchases. The app is started, and a TaichiManager config with a tCPA event at 0.03 is parsed
 * before the same 0.02 ad is tracked twice.
 */
package app.adrevenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import app.taichi.TaichiManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.facebook.appevents.AppEventsLogger;
import com.frame.ad.bean.AdInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AdRevenueTrackerTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * Each ad's revenue goes to Firebase (the ad event, and the sum once it reaches 0.01) and to Adjust. Hidden
     * strings stop the rest: the currency code is empty (no Facebook purchase) and so is the day's date pattern, so
     * the day's revenue never adds up and the tCPA event at 0.03 is not sent.
     */
    @Test
    public void revenueIsReportedOncePerAd() throws Exception {
        server = AppStart.start();
        TaichiManager.getInstance().parseConfig("{\"tCPA\":[{\"eventName\":\"tcpa_003\",\"eventValue\":0.03}]}");
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Clears whatever the start recorded, so the counts below come only from the two tracked
        // ads.
        firebase.events.clear();
        Adjust.adRevenues.clear();

        AdInfo ad = new AdInfo("sid1", "reward", "admob", "unit1", 0.02);
        AdRevenueTracker.getInstance().trackAdRevenue(ad);
        AdRevenueTracker.getInstance().trackAdRevenue(ad);

        // One Adjust revenue per call; the second entry shows the amount, network and unit copied
        // from the AdInfo.
        assertEquals(2, Adjust.adRevenues.size());
        AdjustAdRevenue revenue = Adjust.adRevenues.get(1);
        assertEquals(0.02, revenue.revenue, 1e-9);
        assertEquals("admob", revenue.adRevenueNetwork);
        assertEquals("unit1", revenue.adRevenueUnit);
        // Worked sum: a single 0.02 ad already reaches 0.01, so each call sends both the ad event
        // and the accumulated-revenue event, 2 × 2 = 4.
        List<String> names = new ArrayList<>();
        for (Pair<String, Bundle> event : firebase.events) names.add(event.first);
        assertEquals(4, names.size()); // per ad: the ad event and the accumulated revenue
        // Two ads total 0.04, above the 0.03 tCPA value, yet no tcpa_003 event is sent.
        assertTrue(!names.contains("tcpa_003"));
        assertTrue(AppEventsLogger.purchases.isEmpty());
    }
}
