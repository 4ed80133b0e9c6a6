/*
 * Routes HyprMX placement callbacks to the cached ad waiting on that placement. Each callback
 * looks up the ad by placement name in the shared registry's loading or displaying map. It then
 * checks or removes the name in the ad's own registry before acting: load callbacks complete the
 * ad's fetch future, and display callbacks feed its AdDisplay. Because removal happens first, a
 * terminal callback takes effect once per placement, and a repeated close or error for the same
 * name does nothing.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.core.HyprMXErrors;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.PlacementListener;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;

public final class HyprMxPlacementListener implements PlacementListener {
    /**
     * There is one shared listener, and it holds no fields of its own, because lookups go through
     * the registry.
     */
    public static final HyprMxPlacementListener instance = new HyprMxPlacementListener();
    public static final HyprMxPlacementRegistry placementRegistry = HyprMxPlacementRegistry.instance;

    @Override
    public final void onAdAvailable(Placement placement) {
        Intrinsics.checkNotNull(placement, "placement");

        // Availability leaves the name in the loading map and only completes the future with a
        // displayable result that wraps the ad itself.
        HyprMxCachedAd cachedAd = (HyprMxCachedAd) HyprMxPlacementRegistry.loadingAds.get(placement.getName());
        if (cachedAd != null) {
            if (cachedAd.adRegistry.getLoadingAds().get(placement.getName()) != null) {
                cachedAd.fetchResultFuture.set(new DisplayableFetchResult(cachedAd));
            }
        }

    }

    @Override
    public final void onAdClosed(Placement placement, boolean wasAdFinished) {
        Intrinsics.checkNotNull(placement, "placement");

        HyprMxCachedAd cachedAd = (HyprMxCachedAd) HyprMxPlacementRegistry.displayingAds.get(placement.getName());
        if (cachedAd != null) {
            LinkedHashMap displayingAds = cachedAd.adRegistry.getDisplayingAds();
            String name = placement.getName();
            // remove returns the previous value, so only the first close for a name sets
            // closeListener to true.
            if (TypeIntrinsics.asMutableMap(displayingAds).remove(name) != null) {
                cachedAd.adDisplay.closeListener.set(Boolean.TRUE);
            }
        }

    }

    @Override
    public final void onAdDisplayError(Placement placement, HyprMXErrors hyprMXError) {
        Intrinsics.checkNotNull(placement, "placement");
        Intrinsics.checkNotNull(hyprMXError, "hyprMXError");

        HyprMxCachedAd cachedAd = (HyprMxCachedAd) HyprMxPlacementRegistry.displayingAds.get(placement.getName());
        if (cachedAd != null) {
            LinkedHashMap displayingAds = cachedAd.adRegistry.getDisplayingAds();
            String name = placement.getName();
            if (TypeIntrinsics.asMutableMap(displayingAds).remove(name) != null) {
                // The HyprMX error is reported as INTERNAL_ERROR, with its toString() as the
                // message.
                DisplayResult result = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR,
                        hyprMXError.toString(), null));
                cachedAd.adDisplay.displayEventStream.sendEvent(result);
            }
        }

    }

    @Override
    public final void onAdNotAvailable(Placement placement) {
        Intrinsics.checkNotNull(placement, "placement");

        HyprMxCachedAd cachedAd = (HyprMxCachedAd) HyprMxPlacementRegistry.loadingAds.get(placement.getName());
        if (cachedAd != null) {
            // No-fill is mapped to a fetch failure reason, and the same error's text goes into the
            // FetchFailure.
            HyprMXErrors errors = HyprMXErrors.NO_FILL;
            LinkedHashMap loadingAds = cachedAd.adRegistry.getLoadingAds();
            String name = placement.getName();
            if (TypeIntrinsics.asMutableMap(loadingAds).remove(name) != null) {
                cachedAd.fetchResultFuture.set(new DisplayableFetchResult(
                        new FetchFailure(HyprMxErrorMapper.toFetchFailureReason(errors), errors.toString())));
            }
        }

    }

    @Override
    public final void onAdStarted(Placement placement) {
        Intrinsics.checkNotNull(placement, "placement");

        HyprMxCachedAd cachedAd = (HyprMxCachedAd) HyprMxPlacementRegistry.displayingAds.get(placement.getName());
        if (cachedAd != null) {
            // Start reports success but keeps the entry, so a later close or display error can
            // still find and remove it.
            if (cachedAd.adRegistry.getDisplayingAds().get(placement.getName()) != null) {
                cachedAd.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
            }
        }

    }

    @Override
    public final void onAdExpired(Placement placement) {
        // Expiry only validates the placement and touches no registry entry.
        Intrinsics.checkNotNull(placement, "placement");
    }
}
