package ads.cache.interstitial;

import com.fyber.offerwall.AnalyticsManager;

import core.AuctionResult;

/** Stand-in for the mediation SDK's auction outcome that carries an ad to load: its markup. */
public abstract class SuccessfulAuctionResult extends AuctionResult {
    public SuccessfulAuctionResult(long startTime, long endTime, AnalyticsManager analyticsManager) {
        super(startTime, endTime, analyticsManager);
    }

    public abstract String getMarkup();
}
