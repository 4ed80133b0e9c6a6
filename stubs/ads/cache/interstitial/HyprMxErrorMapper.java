package ads.cache.interstitial;

import com.fyber.fairbid.ads.RequestFailure;
import com.hyprmx.android.sdk.core.HyprMXErrors;

/** Stand-in for the mediation SDK's HyprMX error mapping. */
public final class HyprMxErrorMapper {
    public static RequestFailure toFetchFailureReason(HyprMXErrors error) {
        return error == HyprMXErrors.NO_FILL ? RequestFailure.NO_FILL : RequestFailure.UNKNOWN;
    }
}
