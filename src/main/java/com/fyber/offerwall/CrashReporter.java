/*
 * Builds and sends an analytics event that describes an SDK start failure. The OfferWallCallback
 * methods record state that onStartFailedRetry later reads: session info, FairBid and Offer Wall
 * module info, advertising settings and start options. At least one module info must be set before
 * a failure is reported, or the report throws. The event carries the module, exception details,
 * app ids, session and plugin info. If neither SDK is started, the event is only stored locally.
 * Otherwise a StartFailRetryManager on a single-thread executor dispatches it, waiting for the
 * adapter list when one exists, and retryRunnable runs on success or failure.
 */
package com.fyber.offerwall;

import android.content.Context;

import com.fyber.SdkInfo;
import com.fyber.fairbid.ads.OfferWall;
import com.fyber.fairbid.ads.OfferWallStartOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.FairBidTrackingIDsUtils;
import com.fyber.fairbid.internal.Framework;
import com.fyber.fairbid.internal.OfferWallTrackingIDsUtils;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.sdk.session.UserSessionManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import ads.cache.interstitial.AdapterStatusRepository;
import ads.cache.interstitial.AppIdProvider;
import ads.cache.interstitial.DataHolder;
import ads.cache.interstitial.EventBase;
import ads.cache.interstitial.EventSender;
import ads.cache.interstitial.FairBidAdvertisingState;
import ads.cache.interstitial.FairBidEventBase;
import ads.cache.interstitial.ModuleInfo;
import ads.cache.interstitial.NetworkUtils;
import ads.cache.interstitial.OfferWallCallback;
import ads.cache.interstitial.OfferWallEventBase;
import ads.cache.interstitial.SessionInfoProvider;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.TuplesKt;
import kotlin.NoWhenBranchMatchedException;
import com.fyber.fairbid.internal.SdkServices;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

public final class CrashReporter implements OfferWallCallback {
    /**
     * Read here only for the Soomla flag; the event base fields come from the factory's own
     * DataHolder.
     */
    public final DataHolder dataHolder;

    public final EventSender eventSender;

    /**
     * Persists the pending crash report and clears it after a successful send.
     */
    public final CrashReportUtils crashReportUtils;

    public SessionInfoProvider frameworkInfo;

    public FairBidAdvertisingState advertisingSettings;

    public OfferWallStartOptions startOptions;

    /**
     * Set by onOfferWallClosed; when non-null, the report is attributed to FairBid and its app ids
     * are merged in.
     */
    public ModuleInfo fairBid;

    /**
     * Set by onOfferWallShown; used for attribution only when fairBid is null, and it supplies the
     * app_id_ofw entries.
     */
    public ModuleInfo offerWall;

    /**
     * Supplies the context, data holder, tracking ids and session manager used to build the event
     * base.
     */
    public final CrashEventFactory crashEventFactory;

    public CrashReporter(CrashEventFactory crashEventFactoryProvider,
                  EventSender eventSender,
                  DataHolder dataHolder,
                  CrashReportUtils crashReportUtils) {
        crashEventFactory = crashEventFactoryProvider;
        this.eventSender = eventSender;
        this.dataHolder = dataHolder;
        this.crashReportUtils = crashReportUtils;
    }

    @Override
    public final void onSessionStarted(SessionInfoProvider controller) {
        frameworkInfo = controller;
    }

    @Override
    public final void onStartFailed(Throwable exception, AdapterPool adapterPool) {
        // Reports an unwrapped failure with no follow-up action.
        onStartFailedRetry(exception, adapterPool, false, null);
    }

    @Override
    public final void onOfferWallShown(OfferWallModuleInfo offerWall) {
        this.offerWall = offerWall;
    }

    @Override
    public final void onOfferWallClosed(FairBidModuleInfo fairBid) {
        this.fairBid = fairBid;
    }

    @Override
    public final void onUserUpdated(FairBidAdvertisingState advertisingSettings) {
        this.advertisingSettings = advertisingSettings;
    }

    @Override
    public final void startOfferWall(OfferWallStartOptions startOptions) {
        this.startOptions = startOptions;
    }

    @Override
    public final void onStartFailedRetry(Throwable exception, AdapterPool adapterPool, boolean wrapped, Runnable retryRunnable) {
        final CrashEventFactory factory = crashEventFactory;
        final ModuleInfo fairBidModule = fairBid;
        final ModuleInfo offerWallModule = offerWall;
        final SdkModule module;
        // FairBid takes precedence when both modules are known.
        if (fairBidModule != null) {
            module = SdkModule.FAIRBID;
        } else {
            if (offerWallModule == null) {
                throw new IllegalArgumentException("This should never happen\u2122. Either FairBid or Offer Wall has to be running at this point.");
            }
            module = SdkModule.OFFERWALL;
        }

        final Context context = factory.context;
        final DataHolder factoryDataHolder = factory.dataHolder;
        final FairBidTrackingIDsUtils fairBidTrackingIDsUtils = factory.fairBidTrackingIDsUtils;
        final OfferWallTrackingIDsUtils offerWallTrackingIDsUtils = factory.offerWallTrackingIDsUtils;
        final UserSessionManager userSessionManager = factory.userSessionManager;
        final Context applicationContext = context.getApplicationContext();

        // Ordinal 0 builds a FairBid base and ordinal 1 an Offer Wall base; any other ordinal
        // throws.
        final int ordinal = module.ordinal();
        final EventBase baseParams;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            final long currentTimeMillis = System.currentTimeMillis();
            final long startTimestamp = factoryDataHolder.getStartTimestamp();
            final String trackingId = offerWallTrackingIDsUtils.trackingId;
            final String connectionType = NetworkUtils.connectionType(applicationContext);
            // The Offer Wall base uses the data holder's start timestamp and receives the Offer
            // Wall tracking id twice.
            baseParams = new OfferWallEventBase(2999, currentTimeMillis, 12, startTimestamp, trackingId, connectionType, offerWallTrackingIDsUtils.trackingId);
        } else {
            final long currentTimeMillis = System.currentTimeMillis();
            final String trackingId = fairBidTrackingIDsUtils.trackingId;
            final String connectionType = NetworkUtils.connectionType(applicationContext);
            final String sessionId = userSessionManager.getCurrentSession().getId();
            // The FairBid base receives the whole factory data holder plus the id of the current
            // user session.
            baseParams = new FairBidEventBase(2999, currentTimeMillis, 12, factoryDataHolder, trackingId, connectionType, sessionId);
        }
        // Only the base params are given; the other fields start null and params is filled in
        // below.
        final AnalyticsEvent analyticsEvent = new AnalyticsEvent(baseParams, null, null, null, null, null, null, null, null, null);

        // Attach plugin & AGP versions to crash event
        analyticsEvent.params.put("fairbid_sdk_plugin_version", SdkInfo.getPluginVersion());
        analyticsEvent.params.put("agp_version", SdkInfo.getAgpVersion());

        // Attach soomla integrated boolean to crash event
        analyticsEvent.params.put("soomla_integrated", dataHolder.isSoomlaIntegrated());

        // Prefers the latest user update, falls back to the start options, and is null if neither
        // was recorded.
        final Boolean advertisingIdDisabled = advertisingSettings != null ? Boolean.valueOf(advertisingSettings.isAdvertisingIdDisabled()) :
                startOptions != null ? Boolean.valueOf(startOptions.isAdvertisingIdDisabled()) : null;
        analyticsEvent.params.put("advertising_id_disabled", advertisingIdDisabled);

        analyticsEvent.params.put("exception_name", exception.getClass().getName());
        analyticsEvent.params.put("exception_reason", exception.getLocalizedMessage());
        final StringWriter writer = new StringWriter();
        // The full stack trace is captured as a single string.
        exception.printStackTrace(new PrintWriter(writer));
        analyticsEvent.params.put("exception_stack_trace", writer.getBuffer().toString());
        analyticsEvent.params.put("wrapped_runnable", wrapped);

        // Stays null unless addNetworksAndFinish finds instantiated adapters before dispatch
        // starts.
        analyticsEvent.params.put("networks", null);

        // The Offer Wall's app id is reported as "app_id_ofw"; FairBid's ids are merged in unchanged
        final AppIdProvider fairBidAppIds = fairBid;
        final AppIdProvider offerWallAppIds = offerWall;
        Map appIds;
        if (offerWallAppIds != null) {
            final Map<String, ?> offerWallIds = offerWallAppIds.getAppIds();
            // Example: Offer Wall ids {app_id: A, x: B} become {app_id_ofw: A, x: B}.
            appIds = new LinkedHashMap<>(MapsKt.mapCapacity(offerWallIds.size()));
            for (Map.Entry<String, ?> entry : offerWallIds.entrySet()) {
                appIds.put("app_id".equals(entry.getKey()) ? "app_id_ofw" : entry.getKey(), entry.getValue());
            }
        } else {
            // Without Offer Wall info, the key is still present with a null value.
            appIds = MapsKt.mapOf(TuplesKt.to("app_id_ofw", null));
        }
        final Map mergedAppIds = MapsKt.toMutableMap(appIds);
        if (fairBidAppIds != null) {
            // FairBid entries overwrite equal keys from the Offer Wall map; with only FairBid
            // known, the result is {app_id_ofw: null, plus FairBid's ids}.
            mergedAppIds.putAll(fairBidAppIds.getAppIds());
        } else {
            // Keeps app_id present as null when FairBid info is absent.
            mergedAppIds.put("app_id", null);
        }
        if (mergedAppIds != null) {
            analyticsEvent.params.putAll(mergedAppIds);
        }

        if (frameworkInfo != null) {
            // Session info is attached only if onSessionStarted has been called.
            analyticsEvent.sessionInfo = frameworkInfo.getSessionInfo();
        }

        final String framework = Framework.framework;
        // Plugin info is added only for non-native frameworks; a framework name missing from
        // byName throws and aborts the report, and a null plugin version becomes "unknown".
        if (framework != null && !"native".equals(framework)) {
            PluginInfo.FrameworkType fw = PluginInfo.FrameworkType.byName.get(framework);
            if (fw != null) {
                analyticsEvent.pluginInfo = new PluginInfo(fw, Framework.frameworkVersion, Framework.pluginVersion != null ? Framework.pluginVersion : "unknown");
            } else {
                throw new IllegalArgumentException(framework);
            }
        }

        // When neither SDK reports itself started, the event is persisted and nothing is sent, but
        // retryRunnable still runs.
        if (!SdkInfo.isFairBidStarted() && !OfferWall.isStarted$fairbid_sdk_release()) {
            crashReportUtils.storeCrashReport(analyticsEvent);
            if(retryRunnable != null) {
                retryRunnable.run();
            }
            return;
        }

        final ResponseHandler responseHandler = new ResponseHandler(analyticsEvent.baseParams.eventId);
        // Each dispatch stores the report before sending it.
        Runnable dispatchCrashEvent = () -> dispatchCrashEvent(this, analyticsEvent, responseHandler);
        // A new executor is created for each report and is shut down in onSuccess.
        ScheduledExecutorService crashReporterExecutor = Executors.newSingleThreadScheduledExecutor();
        // The manager is added to the response handler before the success/failure callback, so it
        // is registered first.
        StartFailRetryManager startFailRetryManager = new StartFailRetryManager(dispatchCrashEvent, crashReporterExecutor, DefaultAppIdProvider.INSTANCE);
        responseHandler.callbacks.add(startFailRetryManager);
        NetworkRequest.Callback callback = new NetworkRequest
                .Callback() {
            @Override
            public final void onSuccess() {
                crashReportUtils.clearStoredCrashReport();
                if (retryRunnable != null) {
                    retryRunnable.run();
                }
                crashReporterExecutor.shutdown();
            }

            @Override
            public final void onFailure() {
                if (retryRunnable != null) {
                    retryRunnable.run();
                }
            }
        };
        responseHandler.callbacks.add(callback);
        // With an adapter future, dispatch waits until both the adapters and the adapter status
        // are ready, so the network names can be added; otherwise dispatch starts at once with
        // networks left null.
        if (adapterPool != null && adapterPool.adaptersFuture != null) {
            adapterPool.adaptersFuture.addListener((SettableFuture.Listener<List>) (adapters, exc) -> onAdapterStatusReady(crashReporterExecutor, analyticsEvent, startFailRetryManager, adapters, exc), crashReporterExecutor);
        } else {
            startFailRetryManager.start();
        }
    }

    /**
     * Runs on the crash executor once the adapter future completes; the throwable is not read, and
     * the start is chained onto the status repository's ready signal.
     */
    public static final void onAdapterStatusReady(ScheduledExecutorService crashReporterExecutor, AnalyticsEvent analyticsEvent, StartFailRetryManager startFailRetryManager, List list, Throwable throwable) {

        final AdapterStatusRepository adapterStatusRepository = SdkServices.INSTANCE.getAdapterStatusRepository();

        adapterStatusRepository.getReady().addListener(() -> addNetworksAndFinish(list, adapterStatusRepository, analyticsEvent, startFailRetryManager), crashReporterExecutor);

    }

    /**
     * Puts the names of instantiated adapters under "networks", leaving null when there are none,
     * then starts dispatch; it is called only after adapter status is ready.
     */
    public static final void addNetworksAndFinish(List list, AdapterStatusRepository adapterStatusRepository, AnalyticsEvent analyticsEvent, StartFailRetryManager startFailRetryManager) {

        final List<NetworkAdapter> instantiatedAdapters = AdapterListUtils.getInstantiatedAdapters(list, adapterStatusRepository, true);
        if(!instantiatedAdapters.isEmpty()) {
            // Sized to the adapter count.
            ArrayList<String> networks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(instantiatedAdapters, 10));
            for (NetworkAdapter adapter : instantiatedAdapters) {
                networks.add(adapter.getNetworkName());
            }

            analyticsEvent.params.put("networks", networks);
        }
        startFailRetryManager.start();
    }

    /**
     * Storing before sending keeps a copy of the report if the send fails; onSuccess clears it.
     */
    public static final void dispatchCrashEvent(CrashReporter crashReporter, AnalyticsEvent analyticsEvent, ResponseHandler responseHandler) {
        crashReporter.crashReportUtils.storeCrashReport(analyticsEvent);
        crashReporter.eventSender.sendEvent(analyticsEvent, responseHandler);
    }
}
