package com.fyber.fairbid.common.concurrency;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/** Stand-in for the mediation SDK's future helpers. */
public final class FutureUtils {
    /** The future's value if it is done with one, else the fallback. */
    @SuppressWarnings("unchecked")
    public static <V> V getNow(Future<? extends V> future, V fallback) {
        if (!future.isDone()) {
            return fallback;
        }
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            return fallback;
        }
    }

    public static boolean isTimeoutException(Throwable error) {
        return error instanceof TimeoutException
                || (error instanceof ExecutionException && error.getCause() instanceof TimeoutException);
    }

    public static boolean isTimeout(Throwable error) {
        return isTimeoutException(error);
    }

    /** Completes {@code to} the way {@code from} completes. */
    public static <V> void bind(SettableFuture<V> from, SettableFuture<V> to, Executor executor) {
        from.addListener((SettableFuture.Listener<V>) (value, error) -> {
            if (error != null) {
                to.setException(error);
            } else {
                to.set(value);
            }
        }, executor);
    }

    /** Completes with true once all the futures are done, whatever their outcome. */
    public static SettableFuture<Boolean> allOf(Executor executor, SettableFuture<?>[] futures) {
        return allOf(Arrays.asList(futures), executor);
    }

    public static SettableFuture<Boolean> allOf(List<? extends SettableFuture<?>> futures, Executor executor) {
        SettableFuture<Boolean> all = SettableFuture.create();
        if (futures.isEmpty()) {
            all.set(Boolean.TRUE);
            return all;
        }
        AtomicInteger left = new AtomicInteger(futures.size());
        for (SettableFuture<?> future : futures) {
            future.addListener(() -> {
                if (left.decrementAndGet() == 0) {
                    all.set(Boolean.TRUE);
                }
            }, executor);
        }
        return all;
    }

    /**
     * A future that completes as {@code future} does, or fails with a TimeoutException once the time is up.
     * It can also be completed directly.
     */
    public static <V> SettableFuture<V> withTimeout(SettableFuture<V> future, ScheduledExecutorService executor,
                                                    long timeout, TimeUnit unit) {
        SettableFuture<V> timed = SettableFuture.create();
        ScheduledFuture<?> timer = executor.schedule(() -> timed.setException(new TimeoutException()), timeout, unit);
        timed.addListener(() -> timer.cancel(false), Runnable::run);
        bind(future, timed, Runnable::run);
        return timed;
    }
}
