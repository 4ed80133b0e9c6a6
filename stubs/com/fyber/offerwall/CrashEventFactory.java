package com.fyber.offerwall;

import android.content.Context;

import com.fyber.fairbid.internal.FairBidTrackingIDsUtils;
import com.fyber.fairbid.internal.OfferWallTrackingIDsUtils;
import com.fyber.fairbid.sdk.session.UserSessionManager;

import ads.cache.interstitial.DataHolder;

/** Stand-in for the mediation SDK's sources of a crash event: the application, its data, tracking ids and session. */
public class CrashEventFactory {
    public final Context context;
    public final DataHolder dataHolder;
    public final FairBidTrackingIDsUtils fairBidTrackingIDsUtils;
    public final OfferWallTrackingIDsUtils offerWallTrackingIDsUtils;
    public final UserSessionManager userSessionManager;

    public CrashEventFactory(Context context, DataHolder dataHolder, FairBidTrackingIDsUtils fairBidTrackingIDsUtils,
                             OfferWallTrackingIDsUtils offerWallTrackingIDsUtils, UserSessionManager userSessionManager) {
        this.context = context;
        this.dataHolder = dataHolder;
        this.fairBidTrackingIDsUtils = fairBidTrackingIDsUtils;
        this.offerWallTrackingIDsUtils = offerWallTrackingIDsUtils;
        this.userSessionManager = userSessionManager;
    }
}
