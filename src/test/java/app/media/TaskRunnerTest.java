/*
 * Tests TaskRunner's posting on the main looper. A Task holds a value, an error handler and a
 * block. The helper task records each run and each error message in runs, and its block throws for
 * "bad". Robolectric's paused main looper is advanced with idleFor, so delays are simulated rather
 * than waited out.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    private final List<String> runs = new ArrayList<>();

    private TaskRunner.Task<String> task(String value) {
        return new TaskRunner.Task<>(value, error -> {
            runs.add("error " + error.getMessage());
            return Unit.INSTANCE;
        }, (v, t) -> {
            runs.add(v);
            // Throws only for "bad", and only after recording the run, so the error test sees the
            // run before the error.
            if (v.equals("bad")) throw new IllegalStateException("boom");
            return Unit.INSTANCE;
        });
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A task posted with a "what" runs at once and again after each delay, until the runnable kept for its what
     * is taken away (as the order list does once its view is ready); a delayed task that is cancelled never runs.
     */
    @Test
    public void repeatsByWhatAndCancels() {
        TaskRunner.shared.postDelayedWhat(1000, 1001, task("tick"));
        // idleFor(0) runs only the immediate first run.
        idleFor(0);
        assertEquals(1, runs.size());
        // Another 2000 ms at a 1000 ms delay adds two runs: 1 + 2 = 3.
        idleFor(2000);
        assertEquals(3, runs.size());
        TaskRunner.shared.getPendingRunnables().remove(1001);
        // With the runnable kept under what 1001 removed, 3000 ms more adds nothing.
        idleFor(3000);
        assertEquals(3, runs.size());

        TaskRunner.Task<String> later = task("later");
        TaskRunner.shared.postDelayed(500, later);
        // Cancelled before its 500 ms are up, so idling 1000 ms adds no run.
        later.cancel();
        idleFor(1000);
        assertEquals(3, runs.size());
    }

    /** A repeating task that is cancelled runs no more: its pending message and loop go with it. */
    @Test
    public void cancelStopsARepeatingTask() {
        TaskRunner.Task<String> tick = task("tick");
        // Uses its own what, 1002, apart from the 1001 used on the shared runner in the other
        // test.
        TaskRunner.shared.postDelayedWhat(1000, 1002, tick);
        idleFor(0);
        tick.cancel();
        idleFor(3000);
        assertEquals(List.of("tick"), runs);
    }

    /** A task whose block throws hands the error to its own error handler. */
    @Test
    public void failingTaskReportsItsError() {
        TaskRunner.shared.post(task("bad"));
        idleFor(0);
        // The run is recorded first, then the error handler receives the exception's message.
        assertEquals(List.of("bad", "error boom"), runs);
    }
}
