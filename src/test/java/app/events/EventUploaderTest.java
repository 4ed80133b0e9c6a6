package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    private static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    /**
     * D6: an event logged once the event queue has started (the app's start) is to be stored, then posted to the
     * app's server. The table, column, URL path and HTTP method names are hidden (""): the row is never stored, so
     * the upload finds nothing, and the direct send (the fallback) fails on its empty method: the server gets nothing.
     */
    @Test
    public void loggedEventStopsOnTheHiddenTableAndMethod() throws Exception {
        server = AppStart.start();
        assertTrue(EventManager.started);
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 5);
        EventUploader.logEvent("level_up", System.currentTimeMillis(), params);
        List<Boolean> sent = new ArrayList<>();
        EventUploader.sendEvent("level_up", params, sent::add);
        idleUntil(() -> sent.size() == 1, 5000);
        idleUntil(() -> false, 1500); // the queue's upload runs a second after the event

        assertEquals(List.of(false), sent);
        assertEquals(0, DatabaseUtils.queryNumEntries(
                EventDatabase.getInstance(RuntimeEnvironment.getApplication()).getDatabase(), "events"));
        assertTrue(server.eventBatches.isEmpty());
    }
}
