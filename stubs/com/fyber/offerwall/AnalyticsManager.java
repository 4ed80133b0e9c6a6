package com.fyber.offerwall;

import java.util.Collections;
import java.util.Map;

/** Stand-in for the mediation SDK's pricing and headers of a winner, reported with its events. */
public interface AnalyticsManager {
    Map<String, String> getHeaders();

    double getPricingValue();

    /** A winner with no exchange answer: only the time it was picked. */
    class Timestamped implements AnalyticsManager {
        public final long timestamp;

        public Timestamped(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }

        @Override
        public double getPricingValue() {
            return 0.0;
        }
    }
}
