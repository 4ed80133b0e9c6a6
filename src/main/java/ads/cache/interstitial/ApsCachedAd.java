/*
 * Specializes the shared APS cached-ad base for interstitials. The base receives INTERSTITIAL as
 * its bid type, and this class supplies the bid request the base asks for, given a price and its
 * metadata string. The request reuses the context, activity provider, API wrapper, price decoder
 * and UI-thread executor held by the base.
 */
package ads.cache.interstitial;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.offerwall.ApsInterstitialBidRequest;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class ApsCachedAd extends ApsCachedAdBase {

    public ApsCachedAd(
            final SettableFuture fetchResultFuture,
            final ExecutorService uiThreadExecutorService,
            final Context context,
            final ActivityProvider activityProvider,
            final ApsApiWrapper apsApiWrapper,
            final PricePointDecoder decodePricePoint
    ) {
        super(fetchResultFuture, uiThreadExecutorService, context, activityProvider, apsApiWrapper, decodePricePoint, ApsBidType.INTERSTITIAL);
    }

    @Override
    public final Object createBidRequest(double price, String priceMetadata) {
        // A null priceMetadata is reported under the label bidInfo.
        Intrinsics.checkNotNull(priceMetadata, "bidInfo");

        // Each call builds a new request, passing an AdDisplay obtained from AdDisplayFactory.
        return new ApsInterstitialBidRequest(
                price,
                priceMetadata,
                context,
                activityProvider,
                apsApiWrapper,
                decodePricePoint,
                uiThreadExecutorService,
                AdDisplayFactory.create("newBuilder().build()")
        );
    }
}
