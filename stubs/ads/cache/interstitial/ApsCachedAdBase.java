package ads.cache.interstitial;

import android.content.Context;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.ActivityProvider;

import java.util.concurrent.ExecutorService;

/** Stand-in for the mediation SDK's APS cached-ad base: what a bid request is built from. */
public abstract class ApsCachedAdBase {
    public final SettableFuture fetchResultFuture;
    public final ExecutorService uiThreadExecutorService;
    public final Context context;
    public final ActivityProvider activityProvider;
    public final ApsApiWrapper apsApiWrapper;
    public final PricePointDecoder decodePricePoint;

    public ApsCachedAdBase(SettableFuture fetchResultFuture, ExecutorService uiThreadExecutorService, Context context,
                           ActivityProvider activityProvider, ApsApiWrapper apsApiWrapper, PricePointDecoder decodePricePoint,
                           ApsBidType bidType) {
        this.fetchResultFuture = fetchResultFuture;
        this.uiThreadExecutorService = uiThreadExecutorService;
        this.context = context;
        this.activityProvider = activityProvider;
        this.apsApiWrapper = apsApiWrapper;
        this.decodePricePoint = decodePricePoint;
    }

    public abstract Object createBidRequest(double price, String bidInfo);
}
