package com.fyber.offerwall;

import com.fyber.fairbid.http.connection.HttpClient;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** Stand-in for the mediation SDK's report of an active user: a request to the configured url, if any. */
public final class ActiveUserReporter {
    public static void report(String url, ScheduledThreadPoolExecutor executor, Object trackingIds) {
        if (url != null && !url.isEmpty()) {
            HttpClient.createHttpConnectionBuilder(url).build().trigger(executor);
        }
    }
}
