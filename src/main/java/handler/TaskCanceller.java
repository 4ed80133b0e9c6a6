/*
 * Cancels a repeating task by its message what. It removes queued messages with that what from
 * TaskRunner's main handler, drops the task's Runnable and task entries, and removes any posted
 * callbacks of that Runnable.
 */
package handler;

import android.os.Handler;

import app.media.TaskRunner;

/** Stops a task that TaskRunner repeats under a message what. */
public final class TaskCanceller {
    private TaskCanceller() {
    }

    public static void cancel(int what) {
        Handler handler = TaskRunner.shared.getMainHandler();
        handler.removeMessages(what);
        Runnable runnable = TaskRunner.pendingRunnables.remove(what);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        TaskRunner.pendingTasks.remove(what);
    }
}
