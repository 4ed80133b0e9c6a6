package com.fyber.fairbid.mediation;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.SdkServices;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.offerwall.MediationEventReporter;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Stand-in for the mediation SDK's mediation manager: its config, executor, session tracker and event
 * reporter; a request is started on the placement's listener, and as there is no demand here it ends
 * unavailable.
 */
public class MediationManager {
    private final SdkServices services;

    public MediationManager(SdkServices services) {
        this.services = services;
    }

    public static MediationConfig getMediationConfig(MediationManager manager) {
        return manager.services.getMediationConfig();
    }

    public static ScheduledThreadPoolExecutor getExecutor(MediationManager manager) {
        return manager.services.getScheduledExecutor();
    }

    public static UserSessionTracker getUserSessionTracker(MediationManager manager) {
        return manager.services.userSessionTracker.getValue();
    }

    public static MediationEventReporter getEventReporter(MediationManager manager) {
        return manager.services.getEventReporter();
    }

    /** Mutes or unmutes the ads; none plays here. */
    public void setMuted(boolean muted) {
    }

    /** Starts a request on its placement's listener. */
    public void startRequest(MediationRequest request) {
        InterstitialListener listener = request.getAdType() == Constants.AdType.REWARDED
                ? services.rewardedListener.get() : services.interstitialListener.get();
        if (listener != null) {
            String placementId = String.valueOf(request.getPlacementId());
            listener.onRequestStart(placementId);
            // Reports unavailable right after the start, with no fetch in between, unlike the
            // FairBid SDK, which first runs its auction and waterfall and can report an ad as
            // available.
            listener.onUnavailable(placementId);
        }
    }
}
