package ads.cache.interstitial;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.offerwall.BidRequest;

import java.util.concurrent.ExecutorService;

import runtime.NullChecks;

/**
 * The interstitial variant of the APS cached ad. Its only difference is that it passes
 * BidFormat.INTERSTITIAL to the base class.
 */
public final class ApsBidFetcher extends ApsCachedAdBase {
    public ApsBidFetcher(SettableFuture fetchResultFuture, ExecutorService uiThreadExecutorService, Context context, ActivityProvider activityProvider, ApsApiWrapper apsApiWrapper, PricePointDecoder decodePricePoint) {
        NullChecks.checkNotNullParameter(fetchResultFuture, "fetchResultFuture");
        NullChecks.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(activityProvider, "activityProvider");
        NullChecks.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        NullChecks.checkNotNullParameter(decodePricePoint, "decodePricePoint");
        super(fetchResultFuture, uiThreadExecutorService, context, activityProvider, apsApiWrapper, decodePricePoint, BidFormat.INTERSTITIAL);
    }

    @Override
    public final Object createBidRequest(double price, String bidInfo) {
        NullChecks.checkNotNullParameter(bidInfo, "bidInfo");
        return new BidRequest(price, bidInfo, this.fetchResultFuture, this.uiThreadExecutorService, this.context, this.activityProvider, this.apsApiWrapper, AdDisplayFactory.create("newBuilder().build()"));
    }
}
