/*
 * Checks EventUploader after the app's start. logEvent queues an event and posts the static
 * uploadTask on the uploader's handler. sendEvent's direct path reports its outcome through a
 * Boolean callback, which here answers false.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * An event logged once the event queue has started (the app's start) schedules the queue's upload. The
     * table, column, URL path and HTTP method names are hidden (""): the direct send (the fallback) fails on its
     * empty method.
     */
    @Test
    public void loggedEventSchedulesTheUploadAndTheSendStopsOnTheHiddenMethod() throws Exception {
        server = AppStart.start();
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", 5);
        EventUploader.logEvent("level_up", System.currentTimeMillis(), params);
        // hasCallbacks is true only while the runnable is posted and not yet run, so the upload is
        // scheduled but not done.
        assertTrue(EventUploader.getHandler().hasCallbacks(EventUploader.uploadTask));
        List<Boolean> sent = new ArrayList<>();
        EventUploader.sendEvent("level_up", params, sent::add);
        // The send answers asynchronously, so waitFor polls until the single result is in.
        assertTrue(AppStart.waitFor(() -> sent.size() == 1));
        assertEquals(List.of(false), sent);
    }
}
