/*
 * Helpers for tests whose HTTP answers come from a real local server. Responses are posted to the
 * Robolectric main looper, which runs only when a test idles it. until and idle therefore
 * alternate idling the looper with short real sleeps, either until a condition holds or until time
 * runs out. Recorder is a callback that logs each call it gets, and its done method lets until
 * wait for the end of a request.
 */
package api;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import callback.HttpCallback;
import okhttp3.Call;

/** Test help: answers of the local server reach the main looper after a real round trip; this runs it until they came. */
public final class Await {
    private Await() {
    }

    /**
     * The condition is checked before each round. Each round asserts that the 10-second limit has
     * not passed, idles the looper, then sleeps 20 ms. So if the condition already holds, nothing
     * runs.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the main looper for a while, for what must not come. */
    public static void idle(long millis) throws InterruptedException {
        // Unlike until, this has no condition to stop early. It idles every 20 ms for the full
        // span, giving a callback that should not arrive the chance to show up anyway.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** An HttpCallback that keeps what it is told, in order. */
    public static final class Recorder<T> implements HttpCallback<T> {
        public final List<String> events = new ArrayList<>();
        /**
         * result and error keep only the latest value, while events keeps the whole call order.
         */
        public T result;
        public Exception error;

        @Override
        public void onStart(Call call, boolean cache) {
            events.add("start");
        }

        @Override
        public void onSuccess(T result) {
            this.result = result;
            events.add("success");
        }

        @Override
        public void onFailure(Exception e) {
            error = e;
            events.add("failure");
        }

        @Override
        public void onEnd(Call call, boolean cache) {
            events.add("end");
        }

        /**
         * Completion is judged by "end", which follows both a success and a failure.
         */
        public boolean done() {
            return events.contains("end");
        }
    }
}
