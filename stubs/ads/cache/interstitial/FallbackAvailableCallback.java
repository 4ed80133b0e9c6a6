package ads.cache.interstitial;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.offerwall.PlacementShow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stand-in for the mediation SDK's end of a show's fallback: a fallback found is shown and bound, and
 * without one the failed display is bound, so the caller learns of the failure.
 */
public final class FallbackAvailableCallback extends Lambda implements Function1 {
    public final PlacementShow placementShow;
    public final Function0 onWillShow;
    public final AdDisplay failedDisplay;

    public FallbackAvailableCallback(PlacementShow placementShow, Function0 onWillShow, AdDisplay failedDisplay) {
        super(1);
        this.placementShow = placementShow;
        this.onWillShow = onWillShow;
        this.failedDisplay = failedDisplay;
    }

    @Override
    public Object invoke(Object fallback) {
        placementShow.bindDisplay(fallback != null
                ? placementShow.showOnNetwork((NetworkResult) fallback, onWillShow) : failedDisplay);
        return Unit.INSTANCE;
    }
}
