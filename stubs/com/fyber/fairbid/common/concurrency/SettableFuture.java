package com.fyber.fairbid.common.concurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the mediation SDK's settable future: completed once, by value or by exception; listeners
 * registered before or after completion run once on their executor with the value or the raw cause.
 */
public class SettableFuture<V> implements Future<V> {
    public interface Listener<V> {
        void onComplete(V result, Throwable error);
    }

    private final List<Runnable> pending = new ArrayList<>();
    private boolean done;
    private V value;
    private Throwable error;

    public static <V> SettableFuture<V> create() {
        return new SettableFuture<>();
    }

    public boolean set(V v) {
        return complete(v, null);
    }

    public boolean setException(Throwable t) {
        return complete(null, t);
    }

    private boolean complete(V v, Throwable t) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            value = v;
            error = t;
            toRun = new ArrayList<>(pending);
            pending.clear();
            notifyAll();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }

    public void addListener(Listener<? super V> listener, Executor executor) {
        addListener(() -> listener.onComplete(value, error), executor);
    }

    public void addListener(Runnable runnable, Executor executor) {
        Runnable dispatch = () -> executor.execute(runnable);
        synchronized (this) {
            if (!done) {
                pending.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return setException(new CancellationException());
    }

    @Override
    public synchronized boolean isCancelled() {
        return error instanceof CancellationException;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.nanoTime() + unit.toNanos(timeout);
        while (!done) {
            long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    /**
     * After cancel, both get methods here throw an ExecutionException whose cause is the
     * CancellationException, whereas the java.util.concurrent.Future interface has get throw the
     * CancellationException itself, so a caller that catches CancellationException will not catch
     * it from this stub.
     */
    private V result() throws ExecutionException {
        if (error != null) {
            throw new ExecutionException(error);
        }
        return value;
    }
}
