package core;

import com.fyber.offerwall.AnalyticsManager;

/** Stand-in for the mediation SDK's outcome of an auction: its times and the exchange's answer. */
public class AuctionResult {
    public final long startTime;
    public final long endTime;
    public final AnalyticsManager analyticsManager;

    public AuctionResult(long startTime, long endTime, AnalyticsManager analyticsManager) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.analyticsManager = analyticsManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
