package com.fyber.fairbid.common.concurrency;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Stand-in for the mediation SDK's shared background executor. */
public final class ExecutorPool {
    private static final ScheduledThreadPoolExecutor INSTANCE = new ScheduledThreadPoolExecutor(2, runnable -> {
        Thread thread = new Thread(runnable, "FairBid");
        thread.setDaemon(true);
        return thread;
    });

    public static ScheduledThreadPoolExecutor getInstance() {
        return INSTANCE;
    }
}
