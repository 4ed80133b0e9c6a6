package com.fyber.fairbid.common.lifecycle;

/** Stand-in for the mediation SDK's fetch result: a fill when it carries no failure. */
public class FetchResult {
    public final long time;
    private final FetchFailure fetchFailure;

    public FetchResult(long time, FetchFailure fetchFailure) {
        this.time = time;
        this.fetchFailure = fetchFailure;
    }

    public boolean isSuccess() {
        return fetchFailure == null;
    }

    public FetchFailure getFetchFailure() {
        return fetchFailure;
    }

    /** Makes fetch results; handed through the SDK's components. */
    public static class Factory {
    }
}
