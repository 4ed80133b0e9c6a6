/*
 * The interstitial variant of the cached APS ad base. The constructor passes the shared fetch
 * future, UI executor, context, activity provider, API wrapper and price decoder up to the base
 * with the interstitial bid type. createBidRequest then turns a decoded price and a bid info
 * string into a BidRequest bound to those same stored objects.
 */
package ads.cache.interstitial;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.offerwall.BidRequest;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class ApsBidFetcher extends ApsCachedAdBase {
    public ApsBidFetcher(SettableFuture fetchResultFuture, ExecutorService uiThreadExecutorService, Context context, ActivityProvider activityProvider, ApsApiWrapper apsApiWrapper, PricePointDecoder decodePricePoint) {
        // Java requires the super call to come first, so the null checks below run only after the
        // base has received the arguments.
        super(fetchResultFuture, uiThreadExecutorService, context, activityProvider, apsApiWrapper, decodePricePoint, ApsBidType.INTERSTITIAL);
        Intrinsics.checkNotNullParameter(fetchResultFuture, "fetchResultFuture");
        Intrinsics.checkNotNullParameter(uiThreadExecutorService, "uiThreadExecutorService");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activityProvider, "activityProvider");
        Intrinsics.checkNotNullParameter(apsApiWrapper, "apsApiWrapper");
        Intrinsics.checkNotNullParameter(decodePricePoint, "decodePricePoint");
    }

    @Override
    public final Object createBidRequest(double price, String bidInfo) {
        Intrinsics.checkNotNullParameter(bidInfo, "bidInfo");
        // Each call builds a new BidRequest with a freshly created ad display. Every request built
        // by one fetcher shares the same fetch future and executor taken from the base fields.
        return new BidRequest(price, bidInfo, this.fetchResultFuture, this.uiThreadExecutorService, this.context, this.activityProvider, this.apsApiWrapper, AdDisplayFactory.create("newBuilder().build()"));
    }
}
