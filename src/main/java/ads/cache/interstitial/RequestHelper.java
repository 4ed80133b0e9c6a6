package ads.cache.interstitial;

import com.fyber.offerwall.x11X1XX1_2;

import util.NullChecks;

/**
 * Only a static helper; nothing here keeps state between calls.
 */
public final class RequestHelper {
    // Checks the first value against the given parameter name, then hands the second one to the queue
    public static void configure(RequestQueue requestQueue, x11X1XX1_2 requestAction, String requestEndpoint, x11X1XX1_2 analyticsEvent, boolean requiresAuth) {
        NullChecks.checkNotNull(requestAction, requestEndpoint);
        requestQueue.enqueue(analyticsEvent, requiresAuth);
    }
}
