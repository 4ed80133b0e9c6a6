package ads.cache.interstitial;

import com.fyber.offerwall.AnalyticsEvent;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Stand-in for the mediation SDK's event queue: holds the analytics events to be sent, in order; the
 * SDK drains it into the event sender.
 */
public class RequestQueue {
    public final LinkedBlockingQueue<AnalyticsEvent> events = new LinkedBlockingQueue<>();

    public void enqueue(AnalyticsEvent event, boolean immediately) {
        events.add(event);
    }
}
