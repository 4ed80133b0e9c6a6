/*
 * Turns mediation lifecycle callbacks into analytics events and passes each finished event to the
 * blocking event sender through RequestHelper.configure. These callbacks cover auction requests
 * and responses, FMP and PMN loads, TPN fetches, banner refresh and visibility changes, fill
 * discards, show failures and mediation start. Each callback asks the event factory for a fresh
 * event of its type. It then usually runs the event through withAutoRequesting or
 * AdTypeHelper.applyAdType and keeps the event returned. Next it fills request data from
 * createRequestData and network data from createNetworkData or an ad-unit-only AdUnitData, and
 * most callbacks add privacy params and a few typed params. The static helpers are shared by the
 * callbacks and hold no state; the instance keeps only its injected collaborators in final fields.
 */
package com.fyber.offerwall;

import android.text.TextUtils;

import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.adtransparency.common.MissingMetadataException;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.TrackingIDsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import ads.AdHeaders;
import ads.AdTypeConverter;
import ads.AdTypeHelper;
import ads.AdUnitData;
import ads.cache.interstitial.ClockedCache;
import ads.NetworkDataWithValue;
import ads.NetworkData;
import ads.NetworkInfo;
import ads.RequestData;
import ads.cache.interstitial.RequestHelper;
import ads.cache.interstitial.ScreenUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;
import com.fyber.fairbid.internal.SdkServices;
import ads.cache.interstitial.AdUnit;
import ads.cache.interstitial.AdapterStatusRepository;
import ads.cache.interstitial.RequestQueue;


public final class MediationEventReporter implements AnalyticsReporter {
    /**
     * Every callback starts from a new event made by this factory, keyed by the AnalyticsEventType
     * of the callback.
     */
    public final AnalyticsEvent.EventFactory eventFactory;
    /**
     * Called once per event, just before sending, to attach privacy params. Several callbacks
     * never call it, for example the banner ones, onShowFailError, onSnoopyMissingMetadata and
     * onMediationStart, so their events carry no privacy params from here.
     */
    public final PrivacyParams.Factory privacyParamsFactory;
    /**
     * In the shown code this executor is used only by onMediationStart, to run the adapter-status
     * listener once the repository becomes ready.
     */
    public final ScheduledExecutorService ioExecutor;
    public final Utils.ClockHelper clockHelper;
    public final ScreenUtils screenUtils;
    /**
     * Every event ends up here through RequestHelper.configure. The static sendAdapterStatusEvent
     * reaches it through the reporter passed to it, because a static method has no instance of its
     * own.
     */
    public final RequestQueue blockingEventSender;
    /**
     * Its startTimestamp is the reference point for the latency reported by onMediationStart.
     */
    public final TrackingIDsUtils trackingIDsUtils;
    public final ClockedCache fullscreenAdCloseTimestampTracker;
    /**
     * withAutoRequesting reads its current AdRequestState on each call. The state is never cached,
     * so changes to it show up in the next event.
     */
    public final AutoRequestController<AdRequestState> autoRequestController;
    public final SdkStartReporter sdkStartReporter;
    /**
     * Resolved eagerly from SdkServices while the reporter is being constructed, so that component
     * must already be available at that point.
     */
    public final UserSessionTracker sessionDataProvider = SdkServices.components.userSessionTracker.getValue();

    /**
     * Every collaborator is checked for null with Intrinsics.checkNotNull before any field is
     * assigned, so a null argument fails construction at once with the parameter's name. The
     * executor arrives as a ScheduledThreadPoolExecutor but is kept only as a
     * ScheduledExecutorService.
     */
    public MediationEventReporter(
            AnalyticsEvent.EventFactory eventFactory,
            PrivacyParams.Factory privacyParamsFactory,
            ScheduledThreadPoolExecutor ioExecutorService,
            Utils.ClockHelper clockHelper,
            ScreenUtils screenUtils,
            RequestQueue blockingEventSender, TrackingIDsUtils trackingIDsUtils,
            ClockedCache fullscreenAdCloseTimestampTracker,
            AutoRequestController autoRequestController,
            SdkStartReporter sdkStartReporter) {
        Intrinsics.checkNotNull(eventFactory, "eventFactory");
        Intrinsics.checkNotNull(privacyParamsFactory, "privacyParamsFactory");
        Intrinsics.checkNotNull(ioExecutorService, "ioExecutorService");
        Intrinsics.checkNotNull(clockHelper, "clockHelper");
        Intrinsics.checkNotNull(screenUtils, "screenUtils");
        Intrinsics.checkNotNull(blockingEventSender, "blockingEventSender");
        Intrinsics.checkNotNull(trackingIDsUtils, "trackingIDsUtils");
        Intrinsics.checkNotNull(fullscreenAdCloseTimestampTracker, "fullscreenAdCloseTimestampTracker");
        Intrinsics.checkNotNull(autoRequestController, "autoRequestController");
        Intrinsics.checkNotNull(sdkStartReporter, "sdkStartReporter");

        this.eventFactory = eventFactory;
        this.privacyParamsFactory = privacyParamsFactory;
        this.ioExecutor = ioExecutorService;
        this.clockHelper = clockHelper;
        this.screenUtils = screenUtils;
        this.blockingEventSender = blockingEventSender;
        this.trackingIDsUtils = trackingIDsUtils;
        this.fullscreenAdCloseTimestampTracker = fullscreenAdCloseTimestampTracker;
        this.autoRequestController = autoRequestController;
        this.sdkStartReporter = sdkStartReporter;
    }

    /**
     * Returns the result's pricing only when it is meaningful. A null result, a null pricing or a
     * pricing equal to 0.0 all give null, so for example 1.25 stays 1.25 and 0.0 becomes null. The
     * comparison goes through Intrinsics.areEqual on boxed values.
     */
    public static Double getPricingOrNull(NetworkResult result) {
        Double pricing = result != null ? result.getPricingValue() : null;
        return pricing != null && !Intrinsics.areEqual(pricing, 0d) ? pricing : null;
    }

    /**
     * Reads five X-IA response headers into an AdHeaders. A null auction data object or a null
     * header map is treated as empty, so every header field comes back null instead of raising an
     * exception. A single missing key likewise yields null for just that field.
     */
    public static AdHeaders createAdHeaders(AnalyticsManager auctionData) {
        Map<String, String> headers = auctionData != null
                ? auctionData.getHeaders()
                : null;

        // Swapping in an empty map keeps the headers.get calls below from dereferencing null when
        // the auction data has no headers.
        if (headers == null) {
            headers = MapsKt.emptyMap();
        }

        // The five values are passed by position in this order: ad network, ad domain, campaign
        // id, creative id, session. Reordering them would change which AdHeaders field each value
        // lands in.
        return new AdHeaders(headers.get("X-IA-AdNetwork"),
                headers.get("X-IA-Adomain"),
                headers.get("X-IA-Campaign-ID"),
                headers.get("X-IA-Creative-ID"),
                headers.get("X-IA-Session"));
    }

    /** The winner's ad headers, as createAdHeaders reads them. */
    public static AdHeaders winnerDetails(AnalyticsManager winner) {
        // A null winner gives an AdHeaders whose five fields are all null, exactly as
        // createAdHeaders does.
        return createAdHeaders(winner);
    }

    /**
     * Creates a copy of an event with the network, request and header data applied
     *
     * @param eventDetails     Event to copy
     * @param networkModel     Optional network model; the ad unit is used when it is null
     * @param adUnit           The ad unit
     * @param mediationRequest The mediation request
     * @param auctionData      The auction data holding the headers
     * @return A new event with the data applied
     */
    public static AnalyticsEvent createEvent(AnalyticsEvent eventDetails,
                                             NetworkModel networkModel,
                                             AdUnit adUnit,
                                             MediationRequest mediationRequest,
                                             AnalyticsManager auctionData) {

        // A network model takes priority. Without one, only the ad unit id is reported, so name,
        // instance id, network id and payment mode are absent. adUnit is dereferenced only in that
        // fallback branch.
        NetworkInfo networkData = networkModel != null
                ? createNetworkData(networkModel)
                : new AdUnitData(adUnit.id);

        // Callers keep working on the returned event, adding privacy params and params to it
        // rather than to the eventDetails argument.
        return AnalyticsEvent.copyWith(eventDetails,
                networkData,
                createRequestData(mediationRequest),
                createAdHeaders(auctionData),
                995);
    }

    /**
     * Creates the request data from the params of the mediation request
     *
     * @param mediationRequest The mediation request
     * @return The request data
     */
    public static RequestData createRequestData(MediationRequest mediationRequest) {
        // Both locals read the same getter. A null options object, for example on a request
        // without banner options, leaves both the banner size and the refresh mode null in the
        // RequestData. mediationRequest itself is dereferenced without a check, so it must not be
        // null.
        InternalBannerOptions bannerOptions = mediationRequest.getInternalBannerOptions();
        InternalBannerOptions refreshOptions = mediationRequest.getInternalBannerOptions();
        return new RequestData(
                mediationRequest.getRequestId(),
                mediationRequest.getMediationSessionId(),
                AdTypeConverter.convert(mediationRequest.getAdType()),
                mediationRequest.getPlacementId(),
                bannerOptions != null
                        ? bannerOptions.getBannerSize()
                        : null,
                refreshOptions != null
                        ? refreshOptions.getRefreshMode()
                        : null
        );
    }

    /**
     * Creates the network data from the params of the network model
     *
     * @param networkModel The network model
     * @return The network data
     */
    public static NetworkData createNetworkData(NetworkModel networkModel) {

        // A null model is reported as the EMPTY ad unit, with its id and name and an empty
        // instance id, instead of failing. Banner callbacks rely on this when no placement show is
        // at hand.
        if (networkModel == null) {
            return new NetworkData(AdUnit.EMPTY.id, AdUnit.EMPTY.name, "", null, null);
        }

        // A payment mode of -1 is reported as null. Every other value, including 0, passes through
        // unchanged.
        Integer paymentMode = networkModel.paymentMode != -1 ? networkModel.paymentMode : null;

        // The network id is kept when it is non-zero, or when networkType is 4 even though the id
        // is 0. For example, id 7 gives 7; id 0 with type 4 gives 0; id 0 with type 2 gives null.
        NetworkModel sdkNetworkModel = networkModel.networkId != 0 || networkModel.networkType == 4
                ? networkModel
                : null;
        Integer sdkNetworkId = sdkNetworkModel != null
                ? sdkNetworkModel.networkId
                : null;
        return new NetworkData(networkModel.adUnitId,
                networkModel.getName(),
                networkModel.getInstanceId(),
                sdkNetworkId,
                paymentMode);
    }

    /**
     * Applies the same mapping as createNetworkData but carries an extra value string, and the
     * null-model placeholder keeps that value too. The mapping is also written out inline in
     * onAuctionRequest, so a change to the payment-mode or network-id rules has to be repeated in
     * all three places.
     */
    public static NetworkDataWithValue createNetworkDataWithValue(NetworkModel networkModel, String value) {

        if (networkModel == null) {
            return new NetworkDataWithValue(AdUnit.EMPTY.id, AdUnit.EMPTY.name, "", null, null, value);
        }

        Integer paymentMode = networkModel.paymentMode != -1 ? networkModel.paymentMode : null;

        NetworkModel sdkNetworkModel = networkModel.networkId != 0 || networkModel.networkType == 4
                ? networkModel
                : null;
        Integer sdkNetworkId = sdkNetworkModel != null
                ? sdkNetworkModel.networkId
                : null;
        return new NetworkDataWithValue(networkModel.adUnitId,
                networkModel.getName(),
                networkModel.getInstanceId(),
                sdkNetworkId,
                paymentMode,
                value);
    }

    /**
     * Writes the fallback keys straight into the event's params, choosing by the ordinal of the
     * show source. Ordinal 0 copies the request's fallback source, ordinals 1 and 2 mark the show
     * as a show-failure fallback, and any other ordinal writes nothing. Because ordinals follow
     * enum declaration order, reordering that enum changes which branch runs.
     */
    public static void putFallbackInfo(AnalyticsEvent eventDetails, PlacementShow placementShow) {

        int ordinal = placementShow.showSource.ordinal();
        if (ordinal == 0) {
            // The fallback info of the request is passed if it is defined
            PlacementRequestResult.FallbackSource fallbackSource = placementShow.placementRequest.getFallbackSource();

            // With no fallback source none of the three keys is written, not even a false fallback
            // flag.
            if (fallbackSource != null) {
                eventDetails.params.put("fallback", fallbackSource.isFallback);
                eventDetails.params.put("fallback_name", fallbackSource.fallbackName);
                // A fallback source without a reason stores an explicit null under
                // fallback_reason.
                eventDetails.params.put("fallback_reason",
                        fallbackSource.fallbackReason != null
                                ? fallbackSource.fallbackReason.reasonName
                                : null);
            }
        } else if (ordinal == 1 || ordinal == 2) {
            // The shown ad is a fallback after a show failure
            eventDetails.params.put("fallback", Boolean.TRUE);
            // The show source's label is used as the fallback name, so the name varies with the
            // source while the reason is always show_failure in this branch.
            eventDetails.params.put("fallback_name", placementShow.showSource.label);
            eventDetails.params.put("fallback_reason", "show_failure");
        }

    }

    /**
     * Overwrites the event's request and network data from the request result. With a network
     * result, the network data comes from its model, and createNetworkData turns a null model into
     * the EMPTY placeholder. Without one, only the result's ad unit id is reported.
     */
    public static void putResultInfo(AnalyticsEvent eventDetails, PlacementRequestResult placementRequestResult) {

        NetworkResult result = placementRequestResult.getNetworkResult();
        NetworkInfo networkData = result != null
                ? createNetworkData(result.getNetworkModel())
                : new AdUnitData(placementRequestResult.getAdUnitId());

        eventDetails.requestData = createRequestData(placementRequestResult.getMediationRequest());
        eventDetails.networkData = networkData;
    }

    /**
     * Note how the arguments map to keys: requestTimestamp is stored under latency and
     * ageTimestamp under age. onShowFailError therefore passes its latency first and its trigger
     * time second.
     */
    public static void putAgeAndLatency(AnalyticsEvent eventDetails,
                                        PlacementShow placementShow,
                                        long requestTimestamp,
                                        long ageTimestamp) {
        // applyAdUnitAndModel changes the event it is given and returns that same instance, so
        // eventWithModel and eventDetails are one object and the caller sees the params added
        // here.
        AnalyticsEvent eventWithModel = applyAdUnitAndModel(eventDetails, placementShow);

        eventWithModel.params.put("age", ageTimestamp);
        eventWithModel.params.put("latency", requestTimestamp);
    }

    /**
     * Fills request data from the placement request's mediation request. Network data comes from
     * the winning network model when there is one, and otherwise from the placement request's ad
     * unit id. The event is modified in place and returned for chaining.
     */
    public static AnalyticsEvent applyAdUnitAndModel(AnalyticsEvent event,
                                                     PlacementShow placementShow) {
        event.requestData = createRequestData(placementShow.placementRequest.getMediationRequest());

        NetworkModel winnerNetworkModel = placementShow.getWinnerNetworkModel();
        NetworkInfo networkData = winnerNetworkModel != null
                ? createNetworkData(winnerNetworkModel)
                : new AdUnitData(placementShow.placementRequest.getAdUnitId());
        event.networkData = networkData;
        return event;
    }

    /**
     * Runs as the deferred half of onMediationStart. It attaches adapter statuses built from the
     * given adapters and repository, then sends the event through the reporter's blocking sender.
     * It is static and takes the reporter as an argument because it is invoked from a listener.
     */
    public static final void sendAdapterStatusEvent(AnalyticsEvent event,
                                                    List<? extends NetworkAdapter> adapters,
                                                    AdapterStatusRepository adapterStatusRepository,
                                                    MediationEventReporter mediationEventReporter) {
        event.adapterStatuses = AdapterStatusMapper.buildStatuses(adapters, adapterStatusRepository, false);
        RequestHelper.configure(mediationEventReporter.blockingEventSender, event, "event", event, false);
    }

    @Override
    public void onFmpLoadError(Placement placement,
                               AdUnit adUnit,
                               MediationRequest mediationRequest,
                               AnalyticsManager auctionData,
                               String errorMessage,
                               long latency,
                               boolean fallback) {
        // Fails immediately with the parameter's name when a required argument is null.
        // auctionData is not checked, and a null one only leaves the headers empty.
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(errorMessage, "errorMessage");

        // withAutoRequesting runs first and adds the auto-requesting flag to a copy; createEvent
        // then copies again with a null network model. The network data is therefore the ad unit
        // id alone, and the headers come from auctionData.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.FMP_LOAD_ERROR),
                        placement.getAdType(), placement.getId()),
                null, adUnit, mediationRequest, auctionData);

        eventDetails.privacyParams = privacyParamsFactory.create();

        // The latency reported is the value the caller passed; nothing is computed here.
        eventDetails.params.put("latency", latency);
        eventDetails.params.put("error_message", errorMessage);
        eventDetails.params.put("fallback", fallback);
        // Sending is always the last step, after every field and param is set, because the event
        // is handed off as it stands at this point.
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionFmpResponseFailure(Placement placement,
                                            AdUnit adUnit,
                                            MediationRequest mediationRequest,
                                            AnalyticsManager auctionData,
                                            String errorMessage,
                                            boolean fallback) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(errorMessage, "errorMessage");

        // Same shape as the FMP load error, but it records only the error message and the fallback
        // flag, with no latency.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.AUCTION_FMP_RESPONSE_FAILURE),
                        placement.getAdType(), placement.getId()),
                null, adUnit, mediationRequest, auctionData);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("error_message", errorMessage);
        eventDetails.params.put("fallback", fallback);

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionInvalidResponse(Placement placement,
                                         AdUnit adUnit,
                                         MediationRequest mediationRequest) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // This callback does not go through createEvent, so no headers are set. Request data,
        // ad-unit-only network data and privacy params are filled in directly below.
        AnalyticsEvent eventDetails = withAutoRequesting(
                eventFactory.create(AnalyticsEventType.AUCTION_INVALID_RESPONSE_ERROR),
                placement.getAdType(), placement.getId());
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = new AdUnitData(adUnit.id);
        eventDetails.privacyParams = privacyParamsFactory.create();

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onFmpLoadTimeout(Placement placement,
                                 AdUnit adUnit,
                                 MediationRequest mediationRequest,
                                 AnalyticsManager auctionData,
                                 long requestTimestamp,
                                 int requestTimeout,
                                 boolean fallback) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // Built like the other FMP callbacks: no network model, ad unit id only, and headers from
        // auctionData when it is present.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.FMP_LOAD_TIMEOUT),
                        placement.getAdType(), placement.getId()),
                null, adUnit, mediationRequest, auctionData);

        eventDetails.privacyParams = privacyParamsFactory.create();

        // requestTimestamp is recorded under latency as given, and requestTimeout under
        // exchange_timeout, so the caller decides what these numbers measure.
        eventDetails.params.put("latency", requestTimestamp);
        eventDetails.params.put("exchange_timeout", requestTimeout);
        eventDetails.params.put("fallback", fallback);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionRequestTimeout(MediationRequest mediationRequest,
                                        AdUnit adUnit,
                                        long requestTimestamp,
                                        int requestTimeout,
                                        boolean fallback) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNull(adUnit, "adUnit");

        // Auction request timeouts have no Placement, so the ad type is applied through
        // AdTypeHelper.applyAdType instead of withAutoRequesting. The event it returns replaces
        // eventDetails, so every later write goes to that returned event.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.AUCTION_REQUEST_TIMEOUT);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);

        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = new AdUnitData(adUnit.id);
        eventDetails.privacyParams = privacyParamsFactory.create();

        // The timeout is stored under auction_request_timeout and the timestamp argument under
        // latency, alongside the fallback flag.
        eventDetails.params.put("auction_request_timeout", requestTimeout);
        eventDetails.params.put("latency", requestTimestamp);
        eventDetails.params.put("fallback", fallback);

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionTmnFillResponse(Placement placement,
                                         AdUnit adUnit,
                                         MediationRequest mediationRequest) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        // Like the invalid-response callback, it skips createEvent, so the event carries request
        // data, the ad unit id and privacy params but no headers.
        AnalyticsEvent eventDetails = withAutoRequesting(
                eventFactory.create(AnalyticsEventType.AUCTION_TMN_FILL_RESPONSE),
                placement.getAdType(), placement.getId());
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = new AdUnitData(adUnit.id);
        eventDetails.privacyParams = privacyParamsFactory.create();

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionResponseSuccess(MediationRequest mediationRequest,
                                         AdUnit adUnit,
                                         long requestTimestamp,
                                         int statusCode,
                                         boolean fallback) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNull(adUnit, "adUnit");

        // Built like onAuctionRequestTimeout through AdTypeHelper. The caller's requestTimestamp
        // is stored as latency unchanged, unlike onAuctionResponseError, which subtracts it from
        // the current time.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.AUCTION_RESPONSE_SUCCESS);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);

        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = new AdUnitData(adUnit.id);
        eventDetails.privacyParams = privacyParamsFactory.create();

        eventDetails.params.put("latency", requestTimestamp);
        eventDetails.params.put("status_code", statusCode);
        eventDetails.params.put("fallback", fallback);

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onPmnLoadRequest(NetworkModel networkModel,
                                 Placement placement,
                                 AdUnit adUnit,
                                 MediationRequest mediationRequest,
                                 AnalyticsManager auctionData) {
        Intrinsics.checkNotNull(networkModel, "networkModel");

        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        // A PMN callback passes its non-null network model to createEvent, so the network data
        // carries name, instance, network id and payment mode rather than just the ad unit id.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.PMN_LOAD_REQUEST),
                        placement.getAdType(), placement.getId()),
                networkModel, adUnit, mediationRequest, auctionData);

        eventDetails.privacyParams = privacyParamsFactory.create();
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onFmpLateLoadError(Placement placement,
                                   AdUnit adUnit,
                                   MediationRequest mediationRequest,
                                   AnalyticsManager auctionData,
                                   String errorMessage,
                                   long latency) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(errorMessage, "errorMessage");

        // A late FMP load error records latency and error message but, unlike onFmpLoadError, no
        // fallback flag.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.FMP_LATE_LOAD_ERROR),
                        placement.getAdType(), placement.getId()),
                null, adUnit, mediationRequest, auctionData);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("latency", latency);
        eventDetails.params.put("error_message", errorMessage);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionPmnResponseSuccess(NetworkModel networkModel,
                                            Placement placement,
                                            AdUnit adUnit,
                                            MediationRequest mediationRequest,
                                            AnalyticsManager auctionData) {
        Intrinsics.checkNotNull(networkModel, "networkModel");

        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // In the shown callbacks this is the only one that requires auctionData to be non-null;
        // the others accept null and then report empty headers.
        Intrinsics.checkNotNull(auctionData, "auctionData");

        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.AUCTION_PMN_RESPONSE_SUCCESS),
                        placement.getAdType(), placement.getId()),
                networkModel, adUnit, mediationRequest, auctionData);
        eventDetails.privacyParams = privacyParamsFactory.create();
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onPmnLateLoadError(NetworkModel networkModel,
                                   Placement placement,
                                   AdUnit adUnit,
                                   MediationRequest mediationRequest,
                                   AnalyticsManager auctionData,
                                   String errorMessage,
                                   long latency) {
        Intrinsics.checkNotNull(networkModel, "networkModel");

        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(errorMessage, "errorMessage");

        // Built from the network model like the other PMN callbacks, with the late-load latency
        // and error message added below.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.PMN_LATE_LOAD_ERROR),
                        placement.getAdType(), placement.getId()),
                networkModel, adUnit, mediationRequest, auctionData);

        eventDetails.privacyParams = privacyParamsFactory.create();

        eventDetails.params.put("latency", latency);
        eventDetails.params.put("error_message", errorMessage);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onFmpLoadRequest(Placement placement,
                                 AdUnit adUnit,
                                 MediationRequest mediationRequest,
                                 AnalyticsManager auctionData,
                                 boolean fallback) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // An FMP load request records only the fallback flag on top of the shared request, ad unit
        // and header data.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.FMP_LOAD_REQUEST),
                        placement.getAdType(), placement.getId()),
                null, adUnit, mediationRequest, auctionData);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("fallback", fallback);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onPmnLoadError(NetworkModel networkModel,
                               Placement placement,
                               AdUnit adUnit,
                               MediationRequest mediationRequest,
                               AnalyticsManager auctionData,
                               String errorMessage,
                               long requestTimestamp) {
        Intrinsics.checkNotNull(networkModel, "networkModel");

        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(errorMessage, "errorMessage");

        // The requestTimestamp argument is stored under latency as given, together with the error
        // message.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.PMN_LOAD_ERROR),
                        placement.getAdType(), placement.getId()),
                networkModel, adUnit, mediationRequest, auctionData);

        eventDetails.privacyParams = privacyParamsFactory.create();

        eventDetails.params.put("latency", requestTimestamp);
        eventDetails.params.put("error_message", errorMessage);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onFmpLateLoadSuccess(Placement placement,
                                     AdUnit adUnit,
                                     MediationRequest mediationRequest,
                                     AnalyticsManager auctionData,
                                     long latency) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // A late FMP load success records only its latency beyond the shared data.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.FMP_LATE_LOAD_SUCCESS),
                        placement.getAdType(), placement.getId()),
                null, adUnit, mediationRequest, auctionData);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("latency", latency);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onPmnLoadTimeout(NetworkModel networkModel,
                                 Placement placement,
                                 AdUnit adUnit,
                                 MediationRequest mediationRequest,
                                 AnalyticsManager auctionData,
                                 long requestTimestamp,
                                 int requestTimeout) {
        Intrinsics.checkNotNull(networkModel, "networkModel");

        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // A PMN timeout stores the caller's timestamp as latency and the timeout under
        // pmn_timeout.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.PMN_LOAD_TIMEOUT),
                        placement.getAdType(), placement.getId()),
                networkModel, adUnit, mediationRequest, auctionData);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("latency", requestTimestamp);
        eventDetails.params.put("pmn_timeout", requestTimeout);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionFmpResponseSuccess(Placement placement,
                                            AdUnit adUnit,
                                            MediationRequest mediationRequest,
                                            AnalyticsManager auctionData,
                                            boolean fallback) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // An FMP auction response success records only the fallback flag on top of the shared
        // data.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.AUCTION_FMP_RESPONSE_SUCCESS),
                        placement.getAdType(), placement.getId()),
                null, adUnit, mediationRequest, auctionData);

        eventDetails.privacyParams = privacyParamsFactory.create();

        eventDetails.params.put("fallback", fallback);

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerApiCannotRefresh(MediationRequest mediationRequest,
                                         PlacementShow placementShow) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // Banner callback without a Placement, so the ad type comes from the request through
        // AdTypeHelper and no privacy params are attached.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_API_CANNOT_REFRESH);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.requestData = createRequestData(mediationRequest);
        // A null placementShow is not an error here. createNetworkData(null) yields the EMPTY
        // placeholder and createAdHeaders(null) yields all-null headers, so the event still
        // carries objects in both fields.
        eventDetails.networkData = createNetworkData(placementShow != null
                ? placementShow.getWinnerNetworkModel()
                : null);
        eventDetails.headers = createAdHeaders(placementShow != null
                ? placementShow.pricingInfo
                : null);
        // Reports the request's configured banner refresh interval.
        eventDetails.params.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onPmnLateLoadSuccess(NetworkModel networkModel,
                                     Placement placement,
                                     AdUnit adUnit,
                                     MediationRequest mediationRequest,
                                     AnalyticsManager auctionData,
                                     long latency) {
        Intrinsics.checkNotNull(networkModel, "networkModel");

        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // A late PMN load success records only its latency on top of the network-model data.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.PMN_LATE_LOAD_SUCCESS),
                        placement.getAdType(), placement.getId()),
                networkModel, adUnit, mediationRequest, auctionData);

        eventDetails.privacyParams = privacyParamsFactory.create();

        eventDetails.params.put("latency", latency);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionRequest(MediationRequest mediationRequest,
                                 long requestTimestamp,
                                 Placement placement,
                                 WaterfallAuditResult waterfallAuditResult,
                                 boolean fallback) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNull(placement, "placement");
        Intrinsics.checkNotNull(waterfallAuditResult, "auditResult");

        // Default network data used when the audit has no winner: just the audited ad unit id,
        // with every other field null. This differs from createNetworkData's EMPTY placeholder.
        NetworkData adUnitData = new NetworkData(waterfallAuditResult.adUnit.id, null, null, null, null);
        NetworkResult networkResult = waterfallAuditResult.winner;
        if (networkResult != null) {
            // The winner's network model is read without a null check, so a winning result must
            // carry one. The two rules below repeat those in createNetworkData; for example,
            // paymentMode -1 becomes null and networkId 0 with a type other than 4 becomes null.
            NetworkModel networkModel = networkResult.getNetworkModel();
            Integer paymentMode = networkModel.paymentMode != -1 ? networkModel.paymentMode : null;
            NetworkModel sdkNetworkModel = networkModel.networkId != 0 || networkModel.networkType == 4
                    ? networkModel
                    : null;
            Integer sdkNetworkId = sdkNetworkModel != null
                    ? sdkNetworkModel.networkId
                    : null;
            adUnitData = new NetworkData(networkModel.adUnitId,
                    networkModel.getName(),
                    networkModel.getInstanceId(),
                    sdkNetworkId,
                    paymentMode);
        }

        AnalyticsEvent eventDetails = withAutoRequesting(eventFactory.create(AnalyticsEventType.AUCTION_REQUEST),
                placement.getAdType(), placement.getId());
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = adUnitData;
        eventDetails.privacyParams = privacyParamsFactory.create();
        // The ecpm is the winner's raw pricing, not filtered through getPricingOrNull, so a zero
        // price is reported as 0.0 while a missing winner gives null.
        Double pricing = networkResult != null ? Double.valueOf(networkResult.getPricingValue()) : null;
        eventDetails.params.put("latency", requestTimestamp);
        // Records whether the request is a fast first request, next to the caller's latency value
        // and fallback flag.
        eventDetails.params.put("fast_first_request", mediationRequest.isFastFirstRequest());
        eventDetails.params.put("fallback", fallback);
        eventDetails.params.put("ecpm", pricing);

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerRefreshTrigger(MediationRequest mediationRequest, Integer interval) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // Refresh triggers carry only request data and the interval argument, which may be null
        // and is stored as is. No network data, headers or privacy params are set.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_REFRESH_TRIGGER);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.params.put("refresh_interval", interval);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionPmnResponseFailure(Placement placement,
                                            AdUnit adUnit,
                                            MediationRequest mediationRequest,
                                            AnalyticsManager auctionData,
                                            String errorMessage) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(errorMessage, "errorMessage");

        // The network model passed to createEvent is null, so even this PMN failure reports only
        // the ad unit id as network data.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.AUCTION_PMN_RESPONSE_FAILURE),
                        placement.getAdType(), placement.getId()),
                null, adUnit, mediationRequest, auctionData);

        eventDetails.params.put("error_message", errorMessage);
        eventDetails.privacyParams = privacyParamsFactory.create();
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerRefreshUiError(MediationRequest mediationRequest,
                                       NetworkModel networkModel,
                                       String errorMessage) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(errorMessage, "errorMessage");

        // The networkModel argument is not checked. A null model becomes the EMPTY placeholder
        // through createNetworkData, and the error message is stored with the request's refresh
        // interval.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_REFRESH_UI_ERROR);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = createNetworkData(networkModel);
        eventDetails.params.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        eventDetails.params.put("error_message", errorMessage);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerDestroy(MediationRequest mediationRequest,
                                PlacementShow placementShow) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // Unlike the other banner callbacks, the ad type is not applied here.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_DESTROY);
        eventDetails.requestData = createRequestData(mediationRequest);
        NetworkModel winnerNetworkModel = placementShow != null
                ? placementShow.getWinnerNetworkModel()
                : null;
        // When there is no placement show or no winning model, network data is left null rather
        // than set to the EMPTY placeholder used by onBannerHide.
        eventDetails.networkData = winnerNetworkModel != null
                ? createNetworkData(winnerNetworkModel)
                : null;
        AnalyticsManager pricingInfo = placementShow != null
                ? placementShow.pricingInfo
                : null;
        // Headers are likewise left null when there is no pricing info, instead of becoming an
        // all-null AdHeaders.
        eventDetails.headers = pricingInfo != null
                ? createAdHeaders(pricingInfo)
                : null;
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onPmnLoadSuccess(NetworkModel networkModel,
                                 Placement placement,
                                 AdUnit adUnit,
                                 MediationRequest mediationRequest,
                                 AnalyticsManager auctionData,
                                 long requestTimestamp) {
        Intrinsics.checkNotNull(networkModel, "networkModel");

        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // A PMN load success records only its latency on top of the network-model data.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.PMN_LOAD_SUCCESS),
                        placement.getAdType(), placement.getId()),
                networkModel, adUnit, mediationRequest, auctionData);
        eventDetails.privacyParams = privacyParamsFactory.create();

        eventDetails.params.put("latency", requestTimestamp);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerHide(MediationRequest mediationRequest, PlacementShow placementShow) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_HIDE);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.requestData = createRequestData(mediationRequest);
        // The same null handling as onBannerApiCannotRefresh: a missing show gives EMPTY network
        // data and all-null headers.
        eventDetails.networkData = createNetworkData(placementShow != null
                ? placementShow.getWinnerNetworkModel()
                : null);
        eventDetails.headers = createAdHeaders(placementShow != null
                ? placementShow.pricingInfo
                : null);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionResponseError(Placement placement,
                                       AdUnit adUnit,
                                       MediationRequest mediationRequest,
                                       long requestTimestamp,
                                       int statusCode,
                                       String errorMessage,
                                       boolean fallback) {
        Intrinsics.checkNotNull(placement, "placement");
        Intrinsics.checkNotNull(adUnit, "adUnit");
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNull(errorMessage, "errorMessage");

        // Latency is computed here as the current wall-clock time minus the request timestamp; for
        // example, a request stamped 1000 and a current time of 1250 give 250. The timestamp must
        // therefore be in epoch milliseconds for the value to make sense.
        long latency = System.currentTimeMillis() - requestTimestamp;
        AnalyticsEvent eventDetails = withAutoRequesting(
                eventFactory.create(AnalyticsEventType.AUCTION_RESPONSE_ERROR),
                placement.getAdType(), placement.getId());

        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = new AdUnitData(adUnit.id);
        eventDetails.privacyParams = privacyParamsFactory.create();

        // Besides latency, the HTTP-style status code, the error message and the fallback flag are
        // all recorded.
        eventDetails.params.put("latency", latency);
        eventDetails.params.put("status_code", statusCode);
        eventDetails.params.put("error_message", errorMessage);
        eventDetails.params.put("fallback", fallback);

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerRefreshOngoingRequest(MediationRequest mediationRequest) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // Reported when a refresh is due while a request is still ongoing; only request data and
        // the configured refresh interval are attached.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_REFRESH_ONGOING_REQUEST);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.params.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerRefreshFailedWrongMode(MediationRequest mediationRequest,
                                               int refreshMode) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_REFRESH_FAILED_WRONG_MODE);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.requestData = createRequestData(mediationRequest);
        // The refreshMode argument is recorded under the refresh_interval key, the same key the
        // other banner callbacks use for the interval.
        eventDetails.params.put("refresh_interval", refreshMode);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerUnhide(MediationRequest mediationRequest, PlacementShow placementShow) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // Mirrors onBannerHide, including the EMPTY placeholder and all-null headers when
        // placementShow is null.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_UNHIDE);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = createNetworkData(placementShow != null
                ? placementShow.getWinnerNetworkModel()
                : null);
        eventDetails.headers = createAdHeaders(placementShow != null
                ? placementShow.pricingInfo
                : null);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onFmpLoadSuccess(Placement placement,
                                 AdUnit adUnit,
                                 MediationRequest mediationRequest,
                                 AnalyticsManager auctionData,
                                 long latency,
                                 boolean fallback) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // An FMP load success records latency and the fallback flag on top of the shared ad unit
        // and header data.
        AnalyticsEvent eventDetails = createEvent(
                withAutoRequesting(eventFactory.create(AnalyticsEventType.FMP_LOAD_SUCCESS),
                        placement.getAdType(), placement.getId()),
                null, adUnit, mediationRequest, auctionData);

        eventDetails.privacyParams = privacyParamsFactory.create();

        eventDetails.params.put("latency", latency);
        eventDetails.params.put("fallback", fallback);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerRefreshFailedNotVisible(MediationRequest mediationRequest,
                                                PlacementShow placementShow) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        // Unlike onBannerHide and onBannerUnhide, the ad type is not applied, but the same null
        // fallbacks for network data and headers still hold.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_REFRESH_FAILED_NOT_VISIBLE);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = createNetworkData(placementShow != null
                ? placementShow.getWinnerNetworkModel()
                : null);
        eventDetails.headers = createAdHeaders(placementShow != null
                ? placementShow.pricingInfo
                : null);
        eventDetails.params.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    public void onTpnFetchNoFill(MediationRequest mediationRequest,
                                 NetworkModel networkModel,
                                 long requestTimestamp,
                                 boolean cachedFillHit,
                                 long cachedAge,
                                 String message) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNull(networkModel, "networkModel");

        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.TPN_FETCH_NOFILL);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.networkData = createNetworkData(networkModel);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("latency", requestTimestamp);
        eventDetails.params.put("cached", cachedFillHit);
        eventDetails.params.put("age", cachedAge);
        eventDetails.params.put("tmn_timeout", networkModel.getTmnTimeout());

        // A null or empty message leaves error_message out of the params altogether instead of
        // storing an empty value.
        if (message != null && !TextUtils.isEmpty(message)) {
            eventDetails.params.put("error_message", message);
        }
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onAuctionNoFill(Placement placement,
                                AdUnit adUnit,
                                MediationRequest mediationRequest,
                                boolean fallback) {
        Intrinsics.checkNotNull(placement, "placement");

        Intrinsics.checkNotNull(adUnit, "adUnit");

        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        // Built like onAuctionTmnFillResponse: ad-unit-only network data, privacy params and the
        // fallback flag, with no headers.
        AnalyticsEvent eventDetails = withAutoRequesting(eventFactory.create(AnalyticsEventType.AUCTION_NO_FILL),
                placement.getAdType(), placement.getId());
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.networkData = new AdUnitData(adUnit.id);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("fallback", fallback);

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    /**
     * Returns a copy of the event tagged with the placement's auto-requesting setting, reported
     * only when it differs from the global setting. For banners the state is always UNDEFINED. For
     * other ad types the placement's default ad unit config wins, the per-placement map is the
     * fallback, and a value equal to the global setting is turned into null.
     */
    public AnalyticsEvent withAutoRequesting(AnalyticsEvent event, Constants.AdType adType, int placementId) {
        // The controller's state is read before the ad type is checked, so it is fetched even for
        // banners, and it reflects the state at the moment of the call.
        AdRequestState requestState = autoRequestController.getValue();
        Intrinsics.checkNotNull(adType, "adType");
        AutoRequestingState autoRequestingState;
        // Banner events never consult the placement or the global setting.
        if (adType == Constants.AdType.BANNER) {
            autoRequestingState = AutoRequestingState.UNDEFINED;
        } else {
            // The placement provider must return a placement for this id with a default ad unit
            // whose config can be read; nothing here guards against a missing one.
            Boolean enabled = requestState.placementProvider.invoke(placementId)
                    .getDefaultAdUnit().config.autoRequestingEnabled;
            // The map is consulted only when the ad unit config leaves the flag null. A placement
            // missing from the map keeps enabled null.
            if (enabled == null) {
                enabled = requestState.autoRequestingByPlacement.get(placementId);
            }
            // A value equal to the global setting is reported as undefined
            if (Intrinsics.areEqual(enabled, requestState.globalAutoRequesting.get())) {
                enabled = null;
            }
            // A null enabled value, including one cleared by the global match above, maps to
            // UNDEFINED.
            autoRequestingState = Intrinsics.areEqual(enabled, Boolean.TRUE) ? AutoRequestingState.TRUE
                    : Intrinsics.areEqual(enabled, Boolean.FALSE) ? AutoRequestingState.FALSE
                    : AutoRequestingState.UNDEFINED;
        }
        // The flag is added to this copy, not to the event passed in, so callers must use the
        // returned event.
        AnalyticsEvent eventCopy = AnalyticsEvent.copyWith(event, null, null, null, 1023);
        Boolean value = autoRequestingState.value;
        // The key is written only when the chosen state carries a non-null value. Whether an
        // UNDEFINED state writes it depends on that state's value.
        if (value != null) {
            eventCopy.params.put("auto_requesting_enabled", value);
        }
        return eventCopy;
    }

    public void onAuctionFallback(NetworkModel networkModel,
                                  AdUnit adUnit,
                                  MediationRequest mediationRequest,
                                  PlacementRequestResult.FallbackSource resultSource) {

        Intrinsics.checkNotNull(adUnit, "adUnit");
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNull(resultSource, "resultSource");

        // No ad type or auto-requesting information is applied to the fallback event.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.AUCTION_FALLBACK);

        // A null network model is allowed and falls back to the ad unit id alone.
        NetworkInfo networkData = networkModel != null
                ? createNetworkData(networkModel)
                : new AdUnitData(adUnit.id);

        eventDetails.networkData = networkData;
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.privacyParams = privacyParamsFactory.create();
        // The ecpm comes from the network model's ecpm field, and is null when there is no model.
        eventDetails.params.put("ecpm",
                networkModel != null ? Double.valueOf(networkModel.ecpm) : null);
        // The three fallback keys are filled the same way putFallbackInfo fills them from a
        // request's fallback source, including an explicit null reason.
        eventDetails.params.put("fallback",
                resultSource.isFallback);
        eventDetails.params.put("fallback_name",
                resultSource.fallbackName);
        eventDetails.params.put("fallback_reason",
                resultSource.fallbackReason != null ? resultSource.fallbackReason.reasonName : null);

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    public void onTpnFetchTimeout(MediationRequest mediationRequest,
                                  NetworkModel networkModel,
                                  long requestTimestamp,
                                  boolean cachedFillHit) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(networkModel, "networkModel");

        // A TPN timeout records the caller's latency value, the model's TMN timeout and whether a
        // cached fill was hit, but no age.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.TPN_FETCH_TIMEOUT);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.networkData = createNetworkData(networkModel);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("latency", requestTimestamp);
        eventDetails.params.put("tmn_timeout", networkModel.getTmnTimeout());
        eventDetails.params.put("cached", cachedFillHit);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    public void onTpnFetchFill(MediationRequest mediationRequest,
                               NetworkModel networkModel,
                               long requestTimestamp,
                               boolean cachedFillHit,
                               long cachedAge) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        Intrinsics.checkNotNull(networkModel, "networkModel");
        // A TPN fill adds the cached age and the model's ecpm to the keys a timeout records.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.TPN_FETCH_FILL);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.networkData = createNetworkData(networkModel);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("latency", requestTimestamp);
        eventDetails.params.put("cached", cachedFillHit);
        eventDetails.params.put("age", cachedAge);
        // This ecpm is the network model's configured value, not a price taken from an auction
        // result.
        eventDetails.params.put("ecpm", networkModel.ecpm);
        eventDetails.params.put("tmn_timeout", networkModel.getTmnTimeout());
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    /**
     * Reports a fill that was thrown away. Its age is the time since the request result started,
     * and the event is tagged with the result's ad type and placement.
     */
    public void onFillDiscarded(PlacementRequestResult placementRequestResult) {
        Intrinsics.checkNotNull(placementRequestResult, "placementRequestResult");

        // For example, a start of 10000 and a current time of 70000 give 60000, stored below under
        // age rather than latency.
        long latency = System.currentTimeMillis() - placementRequestResult.getStartedAt();
        AnalyticsEvent eventDetails = withAutoRequesting(eventFactory.create(AnalyticsEventType.FILL_DISCARDED),
                placementRequestResult.getAdType(),
                placementRequestResult.getPlacementId());
        // putResultInfo overwrites request and network data on the same event, which already
        // carries the auto-requesting flag from the copy above.
        putResultInfo(eventDetails, placementRequestResult);

        eventDetails.params.put("age", latency);
        eventDetails.privacyParams = privacyParamsFactory.create();

        RequestHelper.configure(blockingEventSender,
                eventDetails,
                "event",
                eventDetails,
                false);
    }

    public void onTpnFetchAdapterNotStarted(MediationRequest mediationRequest,
                                            NetworkModel networkModel,
                                            AdapterNotStartedReason reason) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(networkModel, "networkModel");

        Intrinsics.checkNotNull(reason, "reason");

        // The adapter-not-started reason is reported only through its description, under
        // error_message.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.TPN_FETCH_ADAPTER_NOT_STARTED);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.networkData = createNetworkData(networkModel);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("error_message", reason.description);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    public void onShowFailError(PlacementShow placementShow,
                                long timeAtTrigger,
                                long latency,
                                String message) {
        Intrinsics.checkNotNull(placementShow, "placementShow");

        // The auto-requesting tag uses the placement request's ad type and placement id.
        AnalyticsEvent eventDetails = withAutoRequesting(eventFactory.create(AnalyticsEventType.SHOW_FAIL_ERROR),
                placementShow.placementRequest.getAdType(),
                placementShow.placementRequest.getPlacementId());

        // latency goes to the latency key and timeAtTrigger to the age key. This call also sets
        // request data and the winner's network data on eventDetails.
        putAgeAndLatency(eventDetails, placementShow, latency, timeAtTrigger);
        // Fallback keys are added only for the show source ordinals that putFallbackInfo handles.
        putFallbackInfo(eventDetails, placementShow);
        eventDetails.params.put("error_message", message);
        // A null pricingInfo gives an AdHeaders with every field null rather than failing.
        eventDetails.headers = createAdHeaders(placementShow.pricingInfo);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    public void onSnoopyMissingMetadata(PlacementShow placementShow,
                                        MissingMetadataException.MissingMetadataReason reason) {
        Intrinsics.checkNotNull(placementShow, "placementShow");

        Intrinsics.checkNotNull(reason, "reason");

        // Neither the ad type nor the auto-requesting tag nor privacy params are applied. A null
        // winning model falls back to the EMPTY placeholder in createNetworkData.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.SNOOPY_MISSING_METADATA);
        eventDetails.requestData = createRequestData(placementShow.placementRequest.getMediationRequest());
        eventDetails.networkData = createNetworkData(placementShow.getWinnerNetworkModel());
        eventDetails.headers = createAdHeaders(placementShow.pricingInfo);
        eventDetails.params.put("triggered_by", "impression");
        // The reason is stored through toString, so the reported text is whatever that reason
        // type's toString returns.
        eventDetails.params.put("reason", reason.toString());
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    public void onMediationStart(List<? extends NetworkAdapter> adapters, boolean isColdMediationStart) {
        // Latency is measured from the tracking start timestamp to now in milliseconds; for
        // example, a start of 5000 and a current time of 5800 give 800.
        long latency = System.currentTimeMillis() - trackingIDsUtils.startTimestamp;
        AnalyticsEvent event = eventFactory.create(AnalyticsEventType.MEDIATION_START);
        // The isColdMediationStart flag is stored under the cached key.
        event.params.put("cached", isColdMediationStart);
        event.params.put("latency", latency);

        // Without adapters there are no statuses to wait for, so the event is sent right away with
        // no adapter statuses.
        if (adapters == null || adapters.isEmpty()) {
            RequestHelper.configure(blockingEventSender, event, "event", event, false);
        } else {
            // Adapter statuses are attached once the repository is ready
            AdapterStatusRepository adapterStatusRepository = SdkServices.INSTANCE.getAdapterStatusRepository();
            // Sending is deferred until the adapter status repository reports ready, and the
            // listener then runs on ioExecutor. The event object is captured and modified later on
            // that thread, so it must not be reused by the caller after this call.
            adapterStatusRepository.getReady().addListener(() -> sendAdapterStatusEvent(event, adapters, adapterStatusRepository, this), ioExecutor);
        }
    }

    public void onTpnFetchUnsupportedAdType(MediationRequest mediationRequest,
                                            NetworkModel networkModel,
                                            String reason) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        Intrinsics.checkNotNull(networkModel, "networkModel");

        Intrinsics.checkNotNull(reason, "errorMessage");

        // The reason string is stored under error_message, with network, request and privacy data
        // as in the other TPN callbacks.
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.TPN_FETCH_UNSUPPORTED_AD_TYPE);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        eventDetails.networkData = createNetworkData(networkModel);
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.privacyParams = privacyParamsFactory.create();
        eventDetails.params.put("error_message", reason);
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerRefreshStopped(MediationRequest mediationRequest) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");

        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_REFRESH_STOPPED);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);

        eventDetails.requestData = createRequestData(mediationRequest);
        // A stopped refresh reports both the configured refresh interval and the request's no-fill
        // refresh limit.
        eventDetails.params.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        eventDetails.params.put("refresh_no_fill_limit", mediationRequest.getBannerRefreshLimit());

        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

    @Override
    public void onBannerRefreshNoFill(MediationRequest mediationRequest) {
        Intrinsics.checkNotNull(mediationRequest, "mediationRequest");
        AnalyticsEvent eventDetails = eventFactory.create(AnalyticsEventType.BANNER_REFRESH_NO_FILL);
        Constants.AdType adType = mediationRequest.getAdType();
        eventDetails = AdTypeHelper.applyAdType(adType,
                "mediationRequest.adType",
                mediationRequest,
                this,
                eventDetails,
                adType);
        // A refresh that gets no fill reports only request data and the configured refresh
        // interval.
        eventDetails.requestData = createRequestData(mediationRequest);
        eventDetails.params.put("refresh_interval", mediationRequest.getBannerRefreshInterval());
        RequestHelper.configure(blockingEventSender, eventDetails, "event", eventDetails, false);
    }

}
