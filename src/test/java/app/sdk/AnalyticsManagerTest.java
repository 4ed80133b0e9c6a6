/*
 * Checks, under Robolectric against a local server started in each test, that analytics events
 * from both the core framework and AnalyticsManager land in the FirebaseAnalytics instance's
 * recorded event list in the order they were reported. It also checks that a failed
 * install-referrer fetch answers its callback synchronously and leaves the manager ready to fetch
 * again.
 */
package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.util.Pair;

import com.frame.tech.FrameCore;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private LocalServer server;

    @After
    public void stop() {
        // Null when a test failed before AppStart.start returned, so the guard keeps teardown from
        // hiding that failure behind a NullPointerException.
        if (server != null) server.stop();
    }

    /** An event the game reports, and one the core manager reports, reach Firebase Analytics. */
    @Test
    public void reportedEventsReachTheTracker() throws Exception {
        server = AppStart.start();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Cleared after the start, so events logged while the app booted don't shift the two
        // expected entries.
        firebase.events.clear();
        FrameCore.getInstance().report("lv5");
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", 2);
        AnalyticsManager.getInstance().report("withdraw_open", params);

        List<String> names = new ArrayList<>();
        for (Pair<String, Bundle> event : firebase.events) names.add(event.first);
        assertEquals(List.of("lv5", "withdraw_open"), names);
        // The int 2 put in the map is read back with getLong, so the params reach the Bundle as
        // long values; a value of another type would read as 0.
        assertEquals(2L, firebase.events.get(1).second.getLong("amount"));
    }

    /** The install-referrer service can't be reached here: the callback gets the (hidden, empty) default at once. */
    @Test
    public void referrerFailureAnswersTheDefault() throws Exception {
        server = AppStart.start();
        AnalyticsManager manager = AnalyticsManager.getInstance();
        List<String> answers = new ArrayList<>();
        manager.fetchReferrer(answers::add);
        assertEquals(List.of(""), answers);
        // The failure clears referrerBusy, which is why the second fetch below is answered too and
        // the list holds two answers.
        assertFalse(manager.referrerBusy);
        manager.fetchReferrer(answers::add);
        assertEquals(2, answers.size());
    }
}
