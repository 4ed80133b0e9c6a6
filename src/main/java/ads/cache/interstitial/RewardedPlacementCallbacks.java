/*
 * A singleton HyprMX rewarded-placement listener that routes callbacks by placement name through
 * the static PlacementRegistry maps. Fetching placements receive fetch results; displaying
 * placements receive display, reward and close events. The terminal callbacks (not available,
 * display error, closed) remove the name from the state's registry map and act only when that
 * removal found an entry. The non-terminal callbacks (available, started, rewarded) only check
 * that the name is present. The reward flag raised during display is delivered when the ad closes.
 */
package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.hyprmx.android.sdk.core.HyprMXErrors;
import com.hyprmx.android.sdk.placement.Placement;
import com.hyprmx.android.sdk.placement.RewardedPlacementListener;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedPlacementCallbacks implements RewardedPlacementListener {
    public static final RewardedPlacementCallbacks INSTANCE = new RewardedPlacementCallbacks();
    public static final PlacementRegistry registry = PlacementRegistry.INSTANCE;

    @Override
    public final void onAdDisplayError(Placement placement, HyprMXErrors hyprMXError) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(hyprMXError, "hyprMXError");
        // The state is found through the static map, while the removal below goes through the map
        // returned by the state's own registry.
        PlacementState state = (PlacementState) PlacementRegistry.displayingPlacements.get(placement.getName());
        if (state != null) {
            LinkedHashMap map = state.registry.getDisplayingPlacements();
            String name = placement.getName();
            // Only the first error or close for a name gets through; a later callback for the same
            // name sends nothing.
            if (TypeIntrinsics.asMutableMap(map).remove(name) != null) {
                DisplayResult result = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR,
                        hyprMXError.toString(), null));
                state.adDisplay.displayEventStream.sendEvent(result);
            }
        }
    }

    @Override
    public final void onAdStarted(Placement placement) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        PlacementState state = (PlacementState) PlacementRegistry.displayingPlacements.get(placement.getName());
        if (state != null) {
            // Start leaves the entry in place, so a later reward, close or error can still find
            // it.
            if (state.registry.getDisplayingPlacements().get(placement.getName()) != null) {
                state.adDisplay.displayEventStream.sendEvent(DisplayResult.SUCCESS);
            }
        }
    }

    @Override
    public final void onAdClosed(Placement placement, boolean didFinish) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        PlacementState state = (PlacementState) PlacementRegistry.displayingPlacements.get(placement.getName());
        if (state != null) {
            LinkedHashMap map = state.registry.getDisplayingPlacements();
            String name = placement.getName();
            if (TypeIntrinsics.asMutableMap(map).remove(name) != null) {
                // The reward result is set before close, using whatever flag onAdRewarded left on
                // the state.
                state.adDisplay.rewardListener.set(state.rewarded);
                state.adDisplay.closeListener.set(Boolean.TRUE);
            }
        }
    }

    @Override
    public final void onAdExpired(Placement placement) {
        // Expiry only checks its argument; it sends no event and changes neither map.
        Intrinsics.checkNotNullParameter(placement, "placement");
    }

    @Override
    public final void onAdNotAvailable(Placement placement) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        PlacementState state = (PlacementState) PlacementRegistry.fetchingPlacements.get(placement.getName());
        if (state != null) {
            // A missing ad is always reported as NO_FILL, which is mapped to a fetch failure
            // reason and uses the error's string form as the message.
            HyprMXErrors errors = HyprMXErrors.NO_FILL;
            LinkedHashMap map = state.registry.getFetchingPlacements();
            String name = placement.getName();
            if (TypeIntrinsics.asMutableMap(map).remove(name) != null) {
                state.fetchResult.set(new DisplayableFetchResult(
                        new FetchFailure(HyprMxErrorMapper.toFetchFailureReason(errors), errors.toString())));
            }
        }
    }

    @Override
    public final void onAdAvailable(Placement placement) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        PlacementState state = (PlacementState) PlacementRegistry.fetchingPlacements.get(placement.getName());
        if (state != null) {
            // Availability keeps the fetching entry and completes the future with the state itself
            // as the displayable result.
            if (state.registry.getFetchingPlacements().get(placement.getName()) != null) {
                state.fetchResult.set(new DisplayableFetchResult(state));
            }
        }
    }

    @Override
    public final void onAdRewarded(Placement placement, String rewardName, int rewardAmount) {
        Intrinsics.checkNotNullParameter(placement, "placement");
        Intrinsics.checkNotNullParameter(rewardName, "rewardName");
        PlacementState state = (PlacementState) PlacementRegistry.displayingPlacements.get(placement.getName());
        if (state != null) {
            if (state.registry.getDisplayingPlacements().get(placement.getName()) != null) {
                // This only records the reward; it is delivered in onAdClosed.
                state.rewarded = true;
            }
        }
    }
}
