package com.fyber.fairbid.internal;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.offerwall.IdUtils;
import com.fyber.offerwall.MediationEventReporter;
import com.fyber.offerwall.AdShower;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import ads.cache.interstitial.AdapterStatusRepository;
import ads.cache.interstitial.FairBidAdvertisingState;
import ads.cache.interstitial.ScreenUtils;
import core.PrivacyStore;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Stand-in for the mediation SDK's component container: the one object through which its parts find
 * each other. The SDK's start fills in the parts that need the application (screen, privacy, event
 * reporter); the others start with their defaults.
 */
public final class SdkServices {
    public static final SdkServices INSTANCE = new SdkServices();
    public static final SdkServices components = INSTANCE;

    public Utils.ClockHelper clockHelper = new Utils.ClockHelper();
    public ScreenUtils screenUtils;
    public PlacementsHandler placementsHandler = new PlacementsHandler();
    public AdapterPool adapterPool = new AdapterPool();
    public MediationConfig mediationConfig = new MediationConfig();
    public ScheduledThreadPoolExecutor scheduledExecutor = ExecutorPool.getInstance();
    public IdUtils idUtils = new IdUtils();
    public TrackingIDsUtils trackingIDsUtils = new TrackingIDsUtils();
    public PrivacyStore privacyStore;
    public FairBidAdvertisingState advertisingState = new FairBidAdvertisingState(new FairBidState());
    public AdapterStatusRepository adapterStatusRepository = new AdapterStatusRepository();
    public MediationEventReporter eventReporter;
    public final MediationManager mediationManager = new MediationManager(this);
    public AdShower adShower = new AdShower(this);
    public final Lazy<FetchResult.Factory> fetchResultFactory = LazyKt.lazy(FetchResult.Factory::new);
    public final Lazy<UserSessionTracker> userSessionTracker = LazyKt.lazy(UserSessionTracker::new);
    /** The listeners of the placements' interstitial and rewarded ads. */
    public final AtomicReference<InterstitialListener> interstitialListener = new AtomicReference<>();
    public final AtomicReference<InterstitialListener> rewardedListener = new AtomicReference<>();

    public Utils.ClockHelper getClockHelper() {
        return clockHelper;
    }

    public ScreenUtils getScreenUtils() {
        return screenUtils;
    }

    public PlacementsHandler getPlacementsHandler() {
        return placementsHandler;
    }

    public AdapterPool getAdapterPool() {
        return adapterPool;
    }

    public MediationConfig getMediationConfig() {
        return mediationConfig;
    }

    public ScheduledThreadPoolExecutor getScheduledExecutor() {
        return scheduledExecutor;
    }

    public IdUtils getIdUtils() {
        return idUtils;
    }

    public TrackingIDsUtils getTrackingIDsUtils() {
        return trackingIDsUtils;
    }

    public PrivacyStore getPrivacyStore() {
        return privacyStore;
    }

    public FairBidAdvertisingState getAdvertisingState() {
        return advertisingState;
    }

    public AdapterStatusRepository getAdapterStatusRepository() {
        return adapterStatusRepository;
    }

    public MediationEventReporter getEventReporter() {
        return eventReporter;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public AdShower getAdShower() {
        return adShower;
    }
}
