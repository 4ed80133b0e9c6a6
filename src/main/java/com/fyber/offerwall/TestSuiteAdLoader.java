/*
 * Loads and shows ads for one network adapter inside the test suite. The constructor keeps, from
 * every placement's ad units, the networks that belong to this adapter. It sorts them into
 * regular, programmatic and additional lists and publishes those lists, plus the adapter's
 * test-mode info, to the main-thread event bus. fetchPlacement first reports an analytics event.
 * It then either fetches regular and additional placements straight from the adapter, or, for any
 * other placement, waits for the mediation config to load and runs a one-network auction. The
 * auction outcome flows through onAuctionLoaded and onAuctionResult into the returned future,
 * where errors containing "No fill" become a no-fill FetchResult rather than an exception.
 */
package com.fyber.offerwall;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.SdkServices;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.IPlacementsHandler;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONObject;

import ads.cache.interstitial.AdUnit;
import ads.cache.interstitial.NetworkInstanceInfo;
import ads.cache.interstitial.PlacementData;
import ads.cache.interstitial.RequestHelper;
import ads.cache.interstitial.ScreenUtils;
import ads.cache.interstitial.SdkConfiguration;
import ads.cache.interstitial.SuccessfulAuctionResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import core.AuctionResult;
import core.ComponentLogger;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TestSuiteAdLoader {
    public final NetworkAdapter adapter;
    public final SdkConfiguration sdkConfiguration;
    public final Utils.ClockHelper clock;
    public final ScheduledThreadPoolExecutor executor;
    public final ScreenUtils screenUtils;
    /**
     * These three lists are replaced wholesale by updatePlacements. fetchPlacement checks
     * membership in them to choose between a direct adapter fetch and an auction.
     */
    public List<PlacementData> regularPlacements;
    public List<PlacementData> programmaticPlacements;
    public List<PlacementData> additionalPlacements;
    /**
     * Set only by sendTestModeUpdate, when the adapter supports test mode and is initialized;
     * otherwise it stays null.
     */
    public Pair<String, Boolean> testModeInfo;
    /**
     * Rebuilds and republishes the placement lists from each change event's placements via
     * onPlacementChanged.
     */
    public final EventStream.EventListener<IPlacementsHandler.PlacementChangeEvent> placementChangeListener;

    public TestSuiteAdLoader(NetworkAdapter networkAdapter, SdkConfiguration sdkConfiguration) {
        this.adapter = networkAdapter;
        this.sdkConfiguration = sdkConfiguration;
        this.clock = SdkServices.INSTANCE.getClockHelper();
        this.screenUtils = SdkServices.INSTANCE.getScreenUtils();
        // regularPlacements and programmaticPlacements start empty, while additionalPlacements is
        // first assigned by the updatePlacements call below.
        this.regularPlacements = CollectionsKt.emptyList();
        this.programmaticPlacements = CollectionsKt.emptyList();
        ScheduledThreadPoolExecutor executor = ExecutorPool.getInstance();
        this.executor = executor;
        this.placementChangeListener = event -> onPlacementChanged(this, event);
        // Builds the three lists from the placements handler's current snapshot and publishes them
        // before the test-mode update is sent.
        updatePlacements(SdkServices.INSTANCE.getPlacementsHandler().getPlacements());
        sendTestModeUpdate();
    }

    /**
     * Returns a future for the fetch result. Banner placements report a show-from-network-screen
     * event and every other ad type a request-from-network-screen event. A placement found in
     * neither the regular nor the additional list, for example a programmatic one, is loaded
     * through an auction.
     */
    public final SettableFuture<FetchResult> fetchPlacement(PlacementData placementData, InternalBannerOptions bannerOptions) {
        if (placementData.adType == Constants.AdType.BANNER) {
            MediationEventReporter eventReporter = SdkServices.components.getEventReporter();
            String canonicalName = adapter.getCanonicalName();
            String instanceId = placementData.instanceId;

            AnalyticsEvent event = eventReporter.eventFactory.create(AnalyticsEventType.TEST_SUITE_SHOW_FROM_NETWORK_SCREEN);
            event.networkInstanceInfo = new NetworkInstanceInfo(canonicalName, instanceId);
            RequestHelper.configure(eventReporter.blockingEventSender, event, "event", event, false);
        } else {
            MediationEventReporter eventReporter = SdkServices.components.getEventReporter();
            String canonicalName = adapter.getCanonicalName();
            String instanceId = placementData.instanceId;

            AnalyticsEvent event = eventReporter.eventFactory.create(AnalyticsEventType.TEST_SUITE_REQUEST_FROM_NETWORK_SCREEN);
            event.networkInstanceInfo = new NetworkInstanceInfo(canonicalName, instanceId);

            RequestHelper.configure(eventReporter.blockingEventSender, event, "event", event, false);
        }

        // Regular and additional placements are fetched straight from the adapter
        if (regularPlacements.contains(placementData) || additionalPlacements.contains(placementData)) {
            String canonicalName2 = adapter.getCanonicalName();
            Constants.AdType adType = placementData.adType;
            ScreenUtils screenUtils = this.screenUtils;

            // Fetch options are keyed by this adapter's canonical name and the placement's ad
            // type, and target the placement's own network instance id; the banner options are
            // passed through as given.
            FetchOptions.Builder builder = new FetchOptions.Builder(canonicalName2, adType, screenUtils);
            String instanceId = placementData.instanceId;
            builder.networkInstanceId = instanceId;
            builder.internalBannerOptions = bannerOptions;
            FetchOptions options = new FetchOptions(builder, null);

            // The adapter's own result future is returned directly, so no auction or no-fill
            // mapping applies on this path.
            return adapter.fetch(options).resultFuture;
        }

        // Run auction
        SettableFuture<FetchResult> resultFuture = SettableFuture.create();
        // runAuction reads exchange data and configuration from the mediation config, so it is
        // deferred until the config's loaded future completes and then runs on this loader's
        // executor. The caller gets the still-unset future immediately.
        SdkServices.components.getMediationConfig().getLoadedFuture().addListener(() -> runAuction(this, placementData, bannerOptions, resultFuture), executor);
        return resultFuture;
    }

    /**
     * Shows an already fetched ad through the adapter for the placement's instance id. A
     * test-suite MediationRequest and a PlacementShow, both stamped with the current time, are
     * built for the adapter to track the display. Non-banner types report their show event here,
     * while banners report theirs during fetchPlacement.
     */
    public final AdDisplay showPlacement(PlacementData placementData) {
        Constants.AdType adType = placementData.adType;
        int placementId = placementData.placement.getId();
        MediationRequest request = new MediationRequest(adType, placementId);
        request.setTestSuiteRequest();
        Placement placement = placementData.placement;
        AdUnit adUnit = placementData.adUnit;
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        ResolvedPlacementRequest placementRequest = new ResolvedPlacementRequest(placement, adUnit, request, currentTimeMillis, currentTimeMillis2, null, null, null, null, null, 2016);
        long showTimeMillis = System.currentTimeMillis();
        ScheduledThreadPoolExecutor showExecutor = SdkServices.components.getScheduledExecutor();
        PlacementShow placementShow = new PlacementShow(placementRequest, showTimeMillis, clock, showExecutor, null);
        if (placementData.adType != Constants.AdType.BANNER) {
            MediationEventReporter eventReporter = SdkServices.components.getEventReporter();
            String canonicalName = adapter.getCanonicalName();
            String instanceId = placementData.instanceId;

            AnalyticsEvent event = eventReporter.eventFactory.create(AnalyticsEventType.TEST_SUITE_SHOW_FROM_NETWORK_SCREEN);
            event.networkInstanceInfo = new NetworkInstanceInfo(canonicalName, instanceId);
            RequestHelper.configure(eventReporter.blockingEventSender, event, "event", event, false);
        }

        AdDisplay display = adapter.show(placementData.adType, placementData.instanceId, placementShow);

        return display;
    }

    /**
     * Publishes the adapter's test-mode info with message code 8, but only when the adapter
     * supports test mode and is already initialized; otherwise nothing is sent and testModeInfo
     * keeps its previous value.
     */
    public final void sendTestModeUpdate() {
        if (adapter.hasTestMode() && adapter.isInitialized()) {
            testModeInfo = adapter.getTestModeInfo();
            Handler eventBusMainThread = EventBus.eventBusMainThread;
            Message message = eventBusMainThread.obtainMessage(8);
            message.obj = adapter.getTestModeInfo();
            eventBusMainThread.sendMessage(message);
        }
    }

    /**
     * Rebuilds the three lists from scratch. For each placement and each of its ad units, it keeps
     * only networks named like this adapter whose ad type is not UNKNOWN, and wraps each one as
     * PlacementData. Programmatic is checked first, so a programmatic network of type 4 goes to
     * the programmatic list, a non-programmatic type 4 goes to additional, and everything else
     * goes to regular. An empty map empties all three lists, which are still published.
     */
    public final void updatePlacements(Map<Integer, Placement> placements) {
        List<PlacementData> regular = new ArrayList<>();
        List<PlacementData> programmatic = new ArrayList<>();
        List<PlacementData> additional = new ArrayList<>();
        for (Placement placement : placements.values()) {
            for (AdUnit adUnit : placement.getAdUnits()) {
                Iterable networks = adUnit.networks;
                ArrayList filtered = new ArrayList<>();
                for (Object element : networks) {
                    NetworkModel networkModel = (NetworkModel) element;
                    // The name match is exact, via areEqual, against the adapter's canonical name;
                    // networks of other adapters sharing the ad unit are skipped.
                    boolean matches = Intrinsics.areEqual(networkModel.getName(), adapter.getCanonicalName()) && networkModel.adType != Constants.AdType.UNKNOWN;
                    if (matches) {
                        filtered.add(element);
                    }
                }
                for (NetworkModel networkModel : (ArrayList<NetworkModel>) filtered) {
                    PlacementData placementData = new PlacementData(networkModel.getName(), networkModel.getInstanceId(), networkModel.adType, placement, adUnit, networkModel.networkId, networkModel.getInstanceData());
                    if (networkModel.isProgrammatic()) {
                        programmatic.add(placementData);
                    } else if (networkModel.networkType == 4) {
                        additional.add(placementData);
                    } else {
                        regular.add(placementData);
                    }
                }
            }
        }

        // The fields are reassigned to new lists rather than cleared, so lists read earlier by
        // fetchPlacement are left unchanged.
        regularPlacements = regular;
        programmaticPlacements = programmatic;
        additionalPlacements = additional;

        // Each list is sent as a (marketing name, copy) pair: code 33 for regular, 34 for
        // programmatic and 35 for additional. toList gives the receiver its own list, independent
        // of later rebuilds.
        Handler eventBusMainThread = EventBus.eventBusMainThread;
        Message message = eventBusMainThread.obtainMessage(33);
        message.obj = new Pair<String, List<PlacementData>>(adapter.getMarketingName(), CollectionsKt.toList(regularPlacements));
        eventBusMainThread.sendMessage(message);
        Message message2 = eventBusMainThread.obtainMessage(34);
        message2.obj = new Pair<String, List<PlacementData>>(adapter.getMarketingName(), CollectionsKt.toList(programmaticPlacements));
        eventBusMainThread.sendMessage(message2);
        Message message3 = eventBusMainThread.obtainMessage(35);
        message3.obj = new Pair<String, List<PlacementData>>(adapter.getMarketingName(), CollectionsKt.toList(additionalPlacements));
        eventBusMainThread.sendMessage(message3);
    }

    public static final void onPlacementChanged(TestSuiteAdLoader this$0, IPlacementsHandler.PlacementChangeEvent event) {
        this$0.updatePlacements(event.getPlacements());
    }
    /**
     * Runs a test auction restricted to one synthetic NetworkModel for this adapter, built from
     * the placement's ad unit id, instance id and instance data, then routes the outcome into
     * resultFuture via onAuctionLoaded. It runs on the executor after the mediation config has
     * loaded.
     */
    public static final void runAuction(final TestSuiteAdLoader this$0, PlacementData placementData, InternalBannerOptions bannerOptions, final SettableFuture<FetchResult> resultFuture) {
        NetworkModel networkModel = new NetworkModel(this$0.adapter.getCanonicalName(), -1, placementData.adType, 2, placementData.adUnit.id, placementData.instanceId, CollectionsKt.emptyList(), placementData.data, 0.0, 0.0, 0.0, 0.0, NetworkDetails.Factory.fromJson(new JSONObject()), 0);

        List<NetworkModel> networks = CollectionsKt.listOf(networkModel);
        MediationRequest request = new MediationRequest(placementData.adType, placementData.placement.getId());

        request.setTestSuiteRequest();
        request.setInternalBannerOptions(bannerOptions);
        if (placementData.adType == Constants.AdType.BANNER) {
            // The banner refresh no-fill limit comes from the banner configuration's
            // refresh_no_fill_limit, which defaults to 3 when unset.
            request.setBannerRefreshLimit(((Number) SdkServices.components.getMediationConfig().getSdkConfiguration().getBannerConfiguration().get$fairbid_sdk_release("refresh_no_fill_limit", Integer.valueOf(3))).intValue());
        }
        request.setMediationSessionId("00000000");

        Placement placement = placementData.placement;
        AdUnit sourceAdUnit = placementData.adUnit;
        // Same ad unit, limited to the single test network built above
        AdUnit adUnit = new AdUnit(sourceAdUnit.name, sourceAdUnit.id, CollectionsKt.emptyList(), networks, sourceAdUnit.url, sourceAdUnit.config, sourceAdUnit.type);
        Map<String, Object> exchangeData = SdkServices.components.getMediationConfig().getExchangeData();
        AdapterPool pool = SdkServices.INSTANCE.getAdapterPool();
        ScheduledThreadPoolExecutor executor = this$0.executor;
        Utils.ClockHelper clock = this$0.clock;
        IdUtils idUtils = SdkServices.components.getIdUtils();
        MediationEventReporter eventReporter = SdkServices.components.getEventReporter();
        SettableFuture future = SettableFuture.create();

        // The single-network list and the narrowed ad unit are passed in, so only the test network
        // can take part; the new future is the request's own.
        AuctionRequest auctionRequest = new AuctionRequest(request, networks, placement, adUnit, exchangeData, pool, executor, clock, idUtils, eventReporter, false, true, null, future);

        Placement placement2 = placementData.placement;
        AdUnit adUnit2 = placementData.adUnit;
        long currentTimeMillis = System.currentTimeMillis();

        // Both timestamps are taken at auction start; the audit result is handed to requestAuction
        // below.
        WaterfallAuditResult waterfallAuditResult = new WaterfallAuditResult(placement2, adUnit2, request, currentTimeMillis, System.currentTimeMillis());

        AdTypeConfig adTypeConfiguration;

        // Picks the per-ad-type configuration that supplies disable_marketplace. UNKNOWN throws,
        // but updatePlacements never builds PlacementData with that ad type.
        switch (placementData.adType) {
            case BANNER:
                adTypeConfiguration = this$0.sdkConfiguration.getBannerConfiguration();
                break;
            case REWARDED:
                adTypeConfiguration = this$0.sdkConfiguration.getRewardedConfiguration();
                break;
            case INTERSTITIAL:
                adTypeConfiguration = this$0.sdkConfiguration.getInterstitialConfiguration();
                break;
            case UNKNOWN:
                throw new IllegalArgumentException("Should not happen\u2122");
            default:
                throw new NoWhenBranchMatchedException();
        }

        AdUnit placementAdUnit = placementData.adUnit;
        // The auction is requested at the ad unit's url, with its auction_request_timeout (default
        // 5) and the ad type's disable_marketplace (default false), along with session,
        // tracking-ID, privacy and advertising-ID state from the SDK components.
        SettableFuture auctionFuture = auctionRequest.requestAuction(placementAdUnit.url, ((Number) placementAdUnit.config.get$fairbid_sdk_release("auction_request_timeout", Integer.valueOf(5))).intValue(), waterfallAuditResult, adTypeConfiguration.get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE).booleanValue(), SdkServices.components.userSessionTracker.getValue(), SdkServices.components.getTrackingIDsUtils(), SdkServices.components.getPrivacyStore(), SdkServices.components.getAdvertisingState().isAdvertisingIdDisabled());
        SettableFuture.Listener<AuctionResult> listener = (result, error) -> onAuctionLoaded(resultFuture, placementData, request, this$0, result, error);
        auctionFuture.addListener(listener, executor);
    }

    /**
     * Handles the auction response. An error whose message contains "No fill" (case-sensitive, so
     * "no fill" does not match) resolves resultFuture with a NO_FILL result stamped with the
     * current time. Any other error is set as the future's exception. If both error and result are
     * null, the future is left unset.
     */
    public static final void onAuctionLoaded(SettableFuture<FetchResult> resultFuture, PlacementData placementData, MediationRequest request, TestSuiteAdLoader this$0, AuctionResult fetchResult, Throwable error) {
        if (error != null) {
            String message = error.getMessage();
            if (message != null && StringsKt.contains(message, "No fill", false)) {
                // Resolves the fetch result factory
                SdkServices.components.fetchResultFactory.getValue();
                resultFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
                return;
            } else {
                resultFuture.setException(error);
                return;
            }
        }
        if (fetchResult != null) {
            // A result that is not a SuccessfulAuctionResult counts as no fill. Only a success is
            // handed to the marketplace runner.
            if (!(fetchResult instanceof SuccessfulAuctionResult)) {
                // Resolves the fetch result factory
                SdkServices.components.fetchResultFactory.getValue();
                resultFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
                return;
            }
            Placement placement = placementData.placement;
            AdUnit adUnit = placementData.adUnit;
            AdapterPool pool = SdkServices.INSTANCE.getAdapterPool();
            ScreenUtils screenUtils = this$0.screenUtils;
            FetchResult.Factory fetchResultFactory = SdkServices.components.fetchResultFactory.getValue();
            MediationEventReporter eventReporter = SdkServices.components.getEventReporter();
            Utils.ClockHelper clock = this$0.clock;
            ScheduledThreadPoolExecutor executor = this$0.executor;
            // LogLineFormatter is given to the logger so that messages can carry this placement's
            // ad type and name.
            LogLineFormatter logLineFormatter = new LogLineFormatter(placementData);
            ComponentLogger loggerHelper = new ComponentLogger("Test suite Auction Loader", this$0, logLineFormatter);
            MarketplaceAuctionRunner runner = new MarketplaceAuctionRunner(placement, adUnit, request, pool, screenUtils, fetchResultFactory, eventReporter, clock, executor, false, loggerHelper);
            // The runner loads the winning bid; its network result continues in onAuctionResult on
            // the same executor.
            SettableFuture<NetworkResult> auctionFuture = runner.run((SuccessfulAuctionResult) fetchResult);
            SettableFuture.Listener<NetworkResult> listener = (result, error2) -> onAuctionResult(resultFuture, result, error2);
            auctionFuture.addListener(listener, executor);
        }
    }

    /**
     * Maps the runner's outcome onto resultFuture using the same "No fill" rule as
     * onAuctionLoaded. A programmatic winning network passes its own fetch result through, while a
     * non-programmatic winner is reported as NO_FILL. A null result with no error leaves the
     * future unset.
     */
    public static final void onAuctionResult(SettableFuture<FetchResult> resultFuture, NetworkResult result, Throwable error) {
        if (error != null) {
            String message = error.getMessage();
            if (message != null && StringsKt.contains(message, "No fill", false)) {
                // Resolves the fetch result factory
                SdkServices.components.fetchResultFactory.getValue();
                resultFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
                return;
            } else {
                resultFuture.setException(error);
                return;
            }
        }
        if (result != null) {
            if (result.getNetworkModel().isProgrammatic()) {
                resultFuture.set(result.getFetchResult());
            } else {
                // Resolves the fetch result factory
                SdkServices.components.fetchResultFactory.getValue();
                resultFuture.set(new FetchResult(System.currentTimeMillis(), FetchFailure.NO_FILL));
            }
        }
    }
}
