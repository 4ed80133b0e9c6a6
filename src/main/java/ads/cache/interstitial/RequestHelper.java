package ads.cache.interstitial;

import com.fyber.offerwall.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only a static helper; nothing here keeps state between calls.
 */
public final class RequestHelper {
    // Checks the first value against the given parameter name, then hands the second one to the queue
    public static void configure(RequestQueue requestQueue, AnalyticsEvent requestAction, String requestEndpoint, AnalyticsEvent analyticsEvent, boolean requiresAuth) {
        Intrinsics.checkNotNull(requestAction, requestEndpoint);
        requestQueue.enqueue(analyticsEvent, requiresAuth);
    }
}
