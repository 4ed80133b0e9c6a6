package com.fyber.offerwall;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

/** Stand-in for the mediation SDK's sender of a start-failure report: retries with a growing delay, up to five times. */
public class StartFailRetryManager implements NetworkRequest.Callback {
    private final Runnable send;
    private final ScheduledExecutorService executor;
    private final Function0<?> onDone;
    private int attempts;

    public StartFailRetryManager(Runnable send, ScheduledExecutorService executor, Function0<?> onDone) {
        this.send = send;
        this.executor = executor;
        this.onDone = onDone;
    }

    public void start() {
        attempts = 1;
        executor.execute(send);
    }

    @Override
    public void onSuccess() {
        onDone.invoke();
    }

    @Override
    public void onFailure() {
        if (attempts < 5 && !executor.isShutdown()) {
            executor.schedule(send, 1L << attempts++, TimeUnit.SECONDS);
        }
    }
}
