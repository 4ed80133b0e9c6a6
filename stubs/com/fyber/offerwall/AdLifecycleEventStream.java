package com.fyber.offerwall;

import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.request.MediationRequest;

/** Stand-in for the mediation SDK's stream of ad lifecycle events. */
public class AdLifecycleEventStream {
    public final EventStream<AdEvent> eventStream = new EventStream<>();

    public static class AdEvent {
        private final int eventType;
        public final Constants.AdType adType;

        public AdEvent(int eventType, Constants.AdType adType) {
            this.eventType = eventType;
            this.adType = adType;
        }

        public int getEventType() {
            return eventType;
        }
    }

    /** An ad being shown (event type 1). */
    public static class ShowEvent extends AdEvent {
        public final PlacementShow placementShow;
        public final int placementId;
        public final AdDisplay display;
        public final MediationRequest mediationRequest;

        public ShowEvent(Constants.AdType adType, int placementId, PlacementShow placementShow, AdDisplay display,
                         MediationRequest mediationRequest) {
            super(1, adType);
            this.placementShow = placementShow;
            this.placementId = placementId;
            this.display = display;
            this.mediationRequest = mediationRequest;
        }
    }
}
