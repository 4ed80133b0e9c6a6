package ads;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.offerwall.AnalyticsEvent;
import com.fyber.offerwall.MediationEventReporter;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for the mediation SDK's ad-type check of an event: the ad type must be known. */
public final class AdTypeHelper {
    public static AnalyticsEvent applyAdType(Constants.AdType adType, String name, MediationRequest mediationRequest,
                                             MediationEventReporter reporter, AnalyticsEvent event, Constants.AdType requestAdType) {
        Intrinsics.checkNotNull(adType, name);
        return event;
    }
}
