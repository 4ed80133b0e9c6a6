/*
 * Runs Task objects either on the main thread, through one lazily built Handler, or on a lazily
 * built pool of two threads, and can repeat main-thread tasks keyed by a message what. A Task
 * wraps a value, a block and an error callback into one fixed Runnable, so posting and removing
 * refer to the same object. For repeats, the runnable stored under a what posts the task and sends
 * a delayed empty message with that what. The handler's callback then looks the what up in the
 * shared maps and posts the stored runnable again.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import Keys.Strings;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import crypt.StringCrypt;

public final class TaskRunner {

    @NotNull
    public static final TaskRunner shared;
    @NotNull
    public static final HashMap<Integer, Runnable> pendingRunnables;
    @NotNull
    public static final HashMap<Integer, Task<?>> pendingTasks;
    @NotNull
    public static final Lazy backgroundExecutor;
    @NotNull
    public static final Lazy mainHandler;

    public final Executor getBackgroundExecutor() {
        Object value = this.backgroundExecutor.getValue();
        Intrinsics.checkNotNullExpressionValue(value, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
        return (Executor) value;
    }

    public final Handler getMainHandler() {
        return (Handler) this.mainHandler.getValue();
    }

    public static final Handler mainHandlerOf(TaskRunner runner) {
        return runner.getMainHandler();
    }

    static {
        shared = new TaskRunner();
        pendingRunnables = new HashMap();
        pendingTasks = new HashMap();
        StringCrypt.decrypt(Strings.of("", ""), Strings.of("", ""));
        // Neither the pool nor the handler exists until its getter first calls getValue.
        backgroundExecutor = LazyKt.lazy(BackgroundExecutorFactory.instance);
        mainHandler = LazyKt.lazy(MainHandlerFactory.instance);
    }
    public final <T> void post(@NotNull Task<T> task) {
        Intrinsics.checkNotNullParameter(task, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
        TaskRunner.shared.getMainHandler().post(task.getRunnable());
    }

    public final <T> void executeAsync(@NotNull Task<T> task) {
        Intrinsics.checkNotNullParameter(task, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
        TaskRunner.shared.getBackgroundExecutor().execute(task.getRunnable());
    }

    public final HashMap<Integer, Runnable> getPendingRunnables() {
        return pendingRunnables;
    }

    public final HashMap<Integer, Task<?>> getPendingTasks() {
        return pendingTasks;
    }

    public final boolean isNullOrEmpty(@Nullable CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    public final <T> void postDelayed(long delay, @NotNull final Task<T> task) {
        Intrinsics.checkNotNullParameter(task, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
        // The delay is in milliseconds and the task runs on the main thread.
        TaskRunner.shared.getMainHandler().postDelayed(task.getRunnable(), delay);
    }

    // Runs the task now and schedules a message with the given what; the main handler
    // re-posts the stored runnable when that message arrives, so the task repeats.
    public final <T> void postDelayedWhat(final long delay, final int what, @NotNull final Task<T> task) {
        Intrinsics.checkNotNullParameter(task, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
        final Runnable runnable = new Runnable() {
            public final void run() {
                TaskRunner.sendWhatDelayed(task, what, delay);
            }
        };
        // A later call with the same what replaces both entries, so messages with that what then
        // post the newer runnable.
        TaskRunner.pendingTasks.put(what, task);
        TaskRunner.pendingRunnables.put(what, runnable);
        // Example with delay 1000 and what 7: the task runs at about 0 ms and a what 7 message is
        // due at 1000. handleMessage posts this runnable again, so the task runs near 1000 and the
        // next message is due at 2000.
        TaskRunner.shared.getMainHandler().post(runnable);
    }

    /**
     * The delayed message drives the repeat, not a timer, so removing messages with this what ends
     * the loop.
     */
    public static final void sendWhatDelayed(@NotNull final Task<?> task, int what, long delay) {
        Intrinsics.checkNotNullParameter(task, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
        Handler mainHandler = TaskRunner.shared.getMainHandler();

        mainHandler.post(task.getRunnable());

        mainHandler.sendEmptyMessageDelayed(what, delay);
    }

    public final <T> void cancelTask(@NotNull Task<T> task) {
        Intrinsics.checkNotNullParameter(task, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
        // Handler removal matches by Runnable identity, which works because getRunnable returns
        // the same final field each time.
        TaskRunner.shared.getMainHandler().removeCallbacks(task.getRunnable());
        // A task repeating by a what also loses its pending message and the loop kept for that what
        TaskRunner.pendingTasks.entrySet().removeIf(entry -> {
            // Compares by reference, so only this exact Task instance is matched.
            if (entry.getValue() != task) return false;
            // Dropping the message first stops handleMessage from posting the loop again; the next
            // line drops a loop runnable that is already queued.
            TaskRunner.shared.getMainHandler().removeMessages(entry.getKey());
            TaskRunner.shared.getMainHandler().removeCallbacks(TaskRunner.pendingRunnables.remove(entry.getKey()));
            return true;
        });
    }

    public final void cancelRunnable(@NotNull Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
        TaskRunner.shared.getMainHandler().removeCallbacks(runnable);
    }

    public static final class Task<T> {
        public final T value;
        @NotNull
        public final Function1<Throwable, Unit> onError;
        @NotNull
        public final Function2<T, Task<T>, Unit> block;
        @NotNull
        public final Runnable runnable;

        /**
         * Affects main-handler work only; a run already handed to the background executor is not
         * stopped.
         */
        public final void cancel() {
            TaskRunner.shared.cancelTask(this);
        }
        @NotNull
        public final Runnable getRunnable() {
            return this.runnable;
        }

        public Task(T value, @NotNull Function1<? super Throwable, Unit> onError, @NotNull Function2<? super T, ? super Task<T>, Unit> block) {
            Intrinsics.checkNotNullParameter(onError, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
            Intrinsics.checkNotNullParameter(block, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
            this.value = value;
            this.onError = (Function1) onError;
            this.block = (Function2) block;
            // Built once per Task, so every post and removal uses this one object.
            this.runnable = new Runnable() {
                public final void run() {
                    runBlock(Task.this);
                }
            };
        }

        public static final void runBlock(Task task) {
            Intrinsics.checkNotNullParameter(task, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));

            try {
                // The task itself is passed so the block can call cancel on itself. In a what loop
                // the next message is already queued by then, so cancel removes it.
                task.block.invoke(task.value, task);
            } catch (Throwable error) {
                // Every Throwable thrown by the block, including Errors, goes to onError and is
                // not rethrown. An exception thrown from onError escapes to the running thread.
                task.onError.invoke(error);
            }

        }
    }

    public static final class MainHandlerFactory extends Lambda<Handler> implements Function0<Handler> {
        public static final MainHandlerFactory instance = new MainHandlerFactory();

        public MainHandlerFactory() {
            super(0);
        }

        // Re-posts the runnable registered for the message's what, if any.
        public static final boolean handleMessage(@NotNull Message msg) {
            Intrinsics.checkNotNullParameter(msg, StringCrypt.decrypt(Strings.of("", ""), Strings.of("", "")));
            TaskRunner runner = TaskRunner.shared;
            Runnable runnable = runner.getPendingRunnables().get(msg.what);
            // A what with no entry is ignored. Returning true marks every message as handled.
            if (runnable != null) {
                TaskRunner.mainHandlerOf(runner).post(runnable);
            }

            return true;
        }

        @Override
        public final Handler invoke() {
            // Bound to the main looper, so posts made from any thread run on the main thread.
            return new Handler(Looper.getMainLooper(), MainHandlerFactory::handleMessage);
        }
    }

    public static final class BackgroundExecutorFactory extends Lambda<ScheduledExecutorService> implements Function0<ScheduledExecutorService> {
        public static final BackgroundExecutorFactory instance = new BackgroundExecutorFactory();

        public BackgroundExecutorFactory() {
            super(0);
        }

        @Override
        public final ScheduledExecutorService invoke() {
            // Two core threads; executeAsync uses it only as a plain Executor.
            return Executors.newScheduledThreadPool(2);
        }
    }
}
