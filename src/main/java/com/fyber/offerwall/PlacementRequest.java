/*
 * Runs one placement request as a chain of futures, each stage handing over through a listener on
 * the shared executorService. requestAd rejects capped, mismatched or unconfigured requests, may
 * reuse a cached fill still in cooldown, groups the ad unit's networks and starts the
 * non-traditional fetches and the traditional waterfall audit. onWaterfallAudited merges both
 * result sets through evaluateWaterfall and requests an auction. resolvePlacementRequest turns the
 * auction response into a winner future. resolveAuctionResult settles the result, using
 * resolveFallback when the auction gives nothing, and binds it into the future that requestAd
 * returned, whose listener reports fill or no-fill analytics.
 */
package com.fyber.offerwall;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.VisibleForTesting;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.SdkConfigs;
import com.fyber.fairbid.internal.TrackingIDsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import mediation.Callback;
import mediation.CappingRule;
import ads.cache.interstitial.ClockedCache;
import ads.cache.interstitial.FairBidAdvertisingState;
import mediation.ImpressionsStore;
import com.fyber.offerwall.NetworkFetchTask;
import mediation.NoAuctionResponse;
import mediation.NonTraditionalNetworkAdapter;
import ads.cache.interstitial.ScreenUtils;
import kotlin.text.StringsKt;
import kotlin.TuplesKt;
import com.fyber.fairbid.internal.SdkServices;
import ads.AdTypeHelper;
import ads.AdUnitData;
import ads.cache.interstitial.AdLabelFormatter;
import ads.cache.interstitial.AdUnit;
import ads.cache.interstitial.RequestHelper;
import ads.cache.interstitial.RequestQueue;
import ads.cache.interstitial.SdkConfiguration;
import core.AuctionResult;
import core.ComponentLogger;
import core.DtxAuctionResult;
import core.PrivacyStore;

/**
 * The PlacementRequest processes mediation requests
 * top-down, keeping track of the result of the entire
 * ad request, or failure reason
 */
public final class PlacementRequest {

	/**
	 * The requested placement, compared against Placement.DUMMY_PLACEMENT before any work; its ad
	 * type, id and fallback permissions are read at several stages.
	 */
	public final Placement placement;
	/**
	 * Ad unit whose networks, capping rules, url and config values (tta, fill_cooldown_time,
	 * auction_request_timeout) drive the request; AdUnit.DUMMY_AD_UNIT marks an ad unit that is
	 * not configured.
	 */
	public final AdUnit adUnit;
	public final MediationConfig mediationConfig;
	public final MediationRequest mediationRequest;
	public final AdapterPool adapterPool;
	public final ImpressionsStore impressionsStore;
	/**
	 * Close timestamps keyed by placement id; requestAd drops a placement's entry when its cached
	 * fill has left cooldown.
	 */
	public final ClockedCache fullscreenCloseTracker;
	public final Utils.ClockHelper clockHelper;
	public final IdUtils idUtils;
	/**
	 * Executor passed to every addListener call and to FutureUtils.bind, so each stage of the
	 * chain is dispatched through it.
	 */
	public final ScheduledExecutorService executorService;
	public final UserSessionTracker userSessionTracker;
	public final ScreenUtils screenUtils;
	public final FetchResult.Factory fetchResultFactory;
	public final MediationEventReporter analyticsReporter;
	public final TrackingIDsUtils trackingIdsUtils;
	/**
	 * Shared by every stage: its auction is started in requestAd, and its state, price and load
	 * result decide fallback order, the exchange winner and the pending source in
	 * resolveAuctionResult.
	 */
	public final ExchangeFallback exchangeFallback;
	public final PrivacyStore privacyStore;

	/**
	 * Only stores collaborators; no request work starts until requestAd is called.
	 */
	public PlacementRequest(Placement placement, AdUnit adUnit, MediationConfig mediationConfig, MediationRequest mediationRequest, Utils.ClockHelper clockHelper, MediationEventReporter analyticsReporter, AdapterPool adapterPool, ImpressionsStore impressionsStore, ScheduledExecutorService executorService, ClockedCache fullscreenAdCloseTimestampTracker, IdUtils idUtils, TrackingIDsUtils trackingIDsUtils, PrivacyStore privacyStore, ScreenUtils screenUtils, UserSessionTracker userSessionTracker, FetchResult.Factory fetchResultFactory, ExchangeFallback exchangeFallback) {
		this.placement = placement;
		this.adUnit = adUnit;
		this.mediationConfig = mediationConfig;
		this.mediationRequest = mediationRequest;
		this.clockHelper = clockHelper;
		this.analyticsReporter = analyticsReporter;
		this.adapterPool = adapterPool;
		this.impressionsStore = impressionsStore;
		this.executorService = executorService;
		this.fullscreenCloseTracker = fullscreenAdCloseTimestampTracker;
		this.idUtils = idUtils;
		this.trackingIdsUtils = trackingIDsUtils;
		this.privacyStore = privacyStore;
		this.screenUtils = screenUtils;
		this.userSessionTracker = userSessionTracker;
		this.fetchResultFactory = fetchResultFactory;
		this.exchangeFallback = exchangeFallback;
	}

	/**
	 * Returns a future that completes with this placement's result. A rejected request completes
	 * it at once; a cached fill still in cooldown is returned as the earlier request's future
	 * instead; otherwise the waterfall, the non-traditional fetches and later the auction are
	 * started and their outcome ends up in the returned future. onRequestStarted gets the
	 * placement id only when that work actually begins.
	 */
	public final SettableFuture<PlacementRequestResult> requestAd(Callback<Integer, Void> onRequestStarted, Constants.AdType requestedAdType, PlacementsHandler placementsHandler) {
		final SettableFuture<PlacementRequestResult> placementRequestFuture = SettableFuture.create();

		// Start time of this request; it is passed through every later stage and becomes the start
		// timestamp of whatever result is produced.
		final long timestampMs = System.currentTimeMillis();

		// The reporting listener is attached before any check so that both an immediate rejection
		// and a full pipeline outcome are reported. When a cached future is returned instead, this
		// new future is not set and its listener does not fire.
		SettableFuture.Listener callback = (SettableFuture.Listener<PlacementRequestResult>) (result, error) ->
				reportPlacementRequestResult(this, result, error);
		placementRequestFuture.addListener(callback, executorService);

		Placement requestedPlacement = placement;
		AdUnit adUnit = this.adUnit;
		ImpressionsStore impressionsStore = this.impressionsStore;

		Constants.AdType placementAdType = requestedPlacement.getAdType();

		// The checks run in this order and stop at the first failure, so only one reason is
		// logged: missing placement, capped placement, ad type mismatch, missing ad unit, then the
		// ad unit's capping rules.
		boolean isAdRequestAllowed = true;

		if (Objects.equals(requestedPlacement, Placement.DUMMY_PLACEMENT)) {
			isAdRequestAllowed = false;
			Logger.debug("PlacementRequest - The requested placement does not exist");
		} else if (requestedPlacement.isCapped(impressionsStore)) {
			isAdRequestAllowed = false;
			Logger.debug("PlacementRequest - Ad fetch not allowed for placement: \"" + requestedPlacement.getName() + "\" - id: \"" + requestedPlacement.getId() + "\"");
		} else if (requestedAdType != placementAdType) {
			isAdRequestAllowed = false;
			Logger.debug("PlacementRequest - The placement type \"" + placementAdType + "\" does not match the requested ad type \"" + requestedAdType + "\"");
		} else if (Objects.equals(adUnit, AdUnit.DUMMY_AD_UNIT)) {
			isAdRequestAllowed = false;
			Logger.debug("PlacementRequest - There are no ad units configured within the requested placement");
		} else {
			List<CappingRule> cappingRules = adUnit.cappingRules;

			boolean hasCappedNetworks = false;
			// A single capped rule blocks the whole ad unit; an empty rule list leaves the request
			// allowed.
			if (!(cappingRules instanceof Collection) || !cappingRules.isEmpty()) {
				for (CappingRule cappingRule : cappingRules) {
					if (cappingRule.isCapped(adUnit.id, impressionsStore)) {
						hasCappedNetworks = true;
						break;
					}
				}
			}

			if (hasCappedNetworks) {
				isAdRequestAllowed = false;
				Logger.debug("PlacementRequest - Ad fetch not allowed for ad unit: \"" + adUnit.name + "\"");
			}
		}

		if (isAdRequestAllowed) {
			Constants.AdType checkType = placement.getAdType();
			int placementId = placement.getId();
			// Banner and test-suite requests skip the cached-fill shortcut and always start a
			// fresh request.
			if (checkType != Constants.AdType.BANNER && !mediationRequest.isTestSuiteRequest()) {
				SettableFuture<PlacementRequestResult> cachedRequest = placementsHandler.getAuditResultFuture(placementId, checkType);
				if (cachedRequest != null) {
					PlacementRequestResult cachedResult = null;
					// A cached request that has not finished yet is handled like no cache at all:
					// cachedResult stays null and a new request is started.
					if (cachedRequest.isDone()) {
						try {
							cachedResult = cachedRequest.get();
						} catch (Exception e) {
							Logger.debug("Error getting the result - " + e);
							cachedResult = null;
						}
					}

					if (cachedResult != null && cachedResult.hasFill()) {
						String format = String.format(Locale.ENGLISH, "Placement %d for ad type %s has been requested before and has a fill.\n|Checking for cooldown period...", Arrays.copyOf(new Object[]{Integer.valueOf(placementId), checkType}, 2));
						Logger.debug(format);

						// isWithinCooldown alone decides; the 120 default below is only what the
						// FILL_COOLDOWN event reports as fill_cooldown_time when the ad unit
						// config has none.
						if (cachedResult.isWithinCooldown(System.currentTimeMillis())) {
							Logger.debug("Cooldown period is still valid - returning existing fill.");
							MediationEventReporter reporter = analyticsReporter;
							// Age is measured from the cached result's end time, for example an
							// end time of 10000 ms and a current time of 13500 ms give an age of
							// 3500.
							long age = System.currentTimeMillis() - cachedResult.getEndTime();
							AnalyticsEvent event = reporter.withAutoRequesting(reporter.eventFactory.create(AnalyticsEventType.FILL_COOLDOWN), cachedResult.getAdType(), cachedResult.getPlacementId());
							MediationEventReporter.putResultInfo(event, cachedResult);
							Long ageValue = age;
							event.params.put("age", ageValue);
							Long cooldownTime = (long) ((Number) cachedResult.getAdUnit().config.get$fairbid_sdk_release("fill_cooldown_time", Integer.valueOf(120))).intValue();
							event.params.put("fill_cooldown_time", cooldownTime);
							event.sessionData = reporter.sessionDataProvider.getSessionData();
							RequestHelper.configure(reporter.blockingEventSender, event, "event", event, false);
						} else {
							Logger.debug("Cooldown period has expired - proceeding with the request.");
							// Expired fill: the placement's stored close timestamp is dropped and
							// cachedRequest is cleared, so the code falls through to a fresh
							// request.
							fullscreenCloseTracker.timestamps.remove(Integer.valueOf(placementId));
							cachedRequest = null;
						}
					} else {
						cachedRequest = null;
					}
				}

				// Only a cached fill still inside its cooldown arrives here non-null, and the
				// caller then observes the earlier request's future rather than
				// placementRequestFuture.
				if (cachedRequest != null) {
					return cachedRequest;
				}
			}

			// The exchange auction is started ahead of the waterfall; resolveAuctionResult and
			// resolveFallback later read its state, price and load result.
			exchangeFallback.startAuction();
			onRequestStarted.apply(placementId);

			// Each network lands in exactly one of four groups. The LinkedHashMap keeps groups in
			// the order they first appear, and each group's list keeps the ad unit's network
			// order.
			Iterable networkModels = this.adUnit.networks;
			final Map<NetworkGroup, List<NetworkModel>> networksGroupedByType = new LinkedHashMap<>();
			for (Object obj : networkModels) {
				NetworkModel networkModel = (NetworkModel) obj;
				AdapterPool adapterPool = this.adapterPool;
				NetworkGroup networkGroup;
				// A programmatic network goes to PROGRAMMATIC only if the pool's adapter is a
				// ProgrammaticNetworkAdapter; otherwise it is put in UNSUPPORTED_PROGRAMMATIC,
				// which no later stage of this class reads, so it takes no further part in the
				// request.
				if (networkModel.isProgrammatic()) {
					if (adapterPool.getAdapter(networkModel.getName(), false) instanceof ProgrammaticNetworkAdapter) {
						networkGroup = NetworkGroup.PROGRAMMATIC;
					} else {
						Logger.debug("Programmatic implementation for \"" + networkModel.getName() + "\" missing - filtering it from the programmatic bucket...");
						networkGroup = NetworkGroup.UNSUPPORTED_PROGRAMMATIC;
					}
				} else if (networkModel.networkType == 4) {
					networkGroup = NetworkGroup.NON_TRADITIONAL;
				} else {
					networkGroup = NetworkGroup.TRADITIONAL;
				}
				List<NetworkModel> group = networksGroupedByType.get(networkGroup);
				if (group == null) {
					group = new ArrayList<>();
					networksGroupedByType.put(networkGroup, group);
				}
				group.add(networkModel);
			}

			Placement tpPlacement = placement;
			AdUnit tpAdUnit = this.adUnit;
			List traditionalNetworks = networksGroupedByType.get(NetworkGroup.TRADITIONAL);
			MediationRequest mediationRequest = this.mediationRequest;
			// tta is configured in seconds and converted here, so the default of 60 gives a
			// waterfall timeout of 60000 ms.
			int timeoutMillis = ((Number) tpAdUnit.config.get$fairbid_sdk_release("tta", Integer.valueOf(60))).intValue() * 1000;
			AdapterPool tpAdapterPool = adapterPool;
			ImpressionsStore tpImpressionsStore = impressionsStore;
			ScreenUtils tpScreenUtils = screenUtils;
			// A group with no networks has no map entry, so absent groups are replaced by empty
			// lists rather than passed on as null.
			if (traditionalNetworks == null) {
				traditionalNetworks = CollectionsKt.emptyList();
			}
			WaterfallAudit.Builder waterfallBuilder = new WaterfallAudit.Builder(tpPlacement, tpAdapterPool, tpImpressionsStore, tpScreenUtils, traditionalNetworks, analyticsReporter, fetchResultFactory);
			waterfallBuilder.timeoutMillis = timeoutMillis;
			waterfallBuilder.mediationRequest = mediationRequest;
			waterfallBuilder.clockHelper = clockHelper;
			final WaterfallAudit tpWaterfallAudit = new WaterfallAudit(waterfallBuilder);

			List nonTraditionalNetworks = networksGroupedByType.get(NetworkGroup.NON_TRADITIONAL);
			final NonTraditionalRequest nonTraditionalRequest = new NonTraditionalRequest(mediationRequest, placement, nonTraditionalNetworks == null ? CollectionsKt.emptyList() : nonTraditionalNetworks, adapterPool, impressionsStore, screenUtils, fetchResultFactory, analyticsReporter, clockHelper, executorService);

			// Passed as a lambda, so the auction request description is built through the logger
			// rather than eagerly here.
			Logger.debug(() -> describeAuctionRequest(PlacementRequest.this, tpWaterfallAudit, networksGroupedByType));

			// Non-traditional fetches are started before the waterfall is kicked off below;
			// evaluateWaterfall later reads their fetch futures and counts unfinished ones as
			// timeouts.
			nonTraditionalRequest.start();

			// Fast first requests skip the waterfall entirely: a WATERFALL_AUDIT_SKIPPED event is
			// sent and the audit future is completed with an empty list, so onWaterfallAudited
			// sees only non-traditional results.
			if (tpWaterfallAudit.mediationRequest.isFastFirstRequest()) {
				MediationEventReporter reporter = tpWaterfallAudit.analyticsReporter;
				MediationRequest auditRequest = tpWaterfallAudit.mediationRequest;
				int defaultAdUnitId = tpWaterfallAudit.placement.getDefaultAdUnit().id;
				AnalyticsEvent baseEvent = reporter.eventFactory.create(AnalyticsEventType.WATERFALL_AUDIT_SKIPPED);
				Constants.AdType auditAdType = auditRequest.getAdType();
				AnalyticsEvent event = AdTypeHelper.applyAdType(auditAdType, "mediationRequest.adType", auditRequest, reporter, baseEvent, auditAdType);
				event.requestData = MediationEventReporter.createRequestData(auditRequest);
				event.networkData = new AdUnitData(defaultAdUnitId);
				event.sessionData = reporter.sessionDataProvider.getSessionData();
				RequestHelper.configure(reporter.blockingEventSender, event, "event", event, false);
				tpWaterfallAudit.waterfallAuditFuture.set(new ArrayList<>(0));
			} else {
				MediationEventReporter reporter = tpWaterfallAudit.analyticsReporter;
				MediationRequest auditRequest = tpWaterfallAudit.mediationRequest;
				int defaultAdUnitId = tpWaterfallAudit.placement.getDefaultAdUnit().id;
				AnalyticsEvent baseEvent = reporter.eventFactory.create(AnalyticsEventType.WATERFALL_AUDIT_STARTED);
				Constants.AdType auditAdType = auditRequest.getAdType();
				AnalyticsEvent event = AdTypeHelper.applyAdType(auditAdType, "mediationRequest.adType", auditRequest, reporter, baseEvent, auditAdType);
				event.requestData = MediationEventReporter.createRequestData(auditRequest);
				event.networkData = new AdUnitData(defaultAdUnitId);
				event.sessionData = reporter.sessionDataProvider.getSessionData();
				RequestQueue sender = reporter.blockingEventSender;
				sender.enqueue(event, false);

				// Receivers registered on the EventBus for code 20, if any, get a main-thread
				// message carrying the placement id.
				if (EventBus.hasReceivers(20)) {
					Handler handler = EventBus.eventBusMainThread;
					Message obtainMessage = handler.obtainMessage(20);
					obtainMessage.obj = tpWaterfallAudit.placement.getId();
					handler.sendMessage(obtainMessage);
				}

				// With at least one traditional network the first one is requested now; with none
				// the audit is marked no-fill immediately and receivers of code 17 get the
				// placement id with the NO_FILL status.
				if (tpWaterfallAudit.fallbackIterator.hasNext()) {
					tpWaterfallAudit.beginFallbacks();
					tpWaterfallAudit.requestNetwork(tpWaterfallAudit.fallbackIterator.next(), false);
				} else {
					tpWaterfallAudit.markNoFill();
					WaterfallAudit.Status status = WaterfallAudit.Status.NO_FILL;
					if (EventBus.hasReceivers(17)) {
						Handler handler = EventBus.eventBusMainThread;
						Message obtainMessage = handler.obtainMessage(17);
						obtainMessage.arg1 = tpWaterfallAudit.placement.getId();
						obtainMessage.obj = status;
						handler.sendMessage(obtainMessage);
					}
				}
			}

			// Whether the audit completes with results or with an error, onWaterfallAudited runs
			// next; it receives timestampMs and the grouping, so later stages need nothing else
			// from this method.
			SettableFuture<List<NetworkResult>> waterfallAuditFuture = tpWaterfallAudit.waterfallAuditFuture;
			SettableFuture.Listener callback2 = (SettableFuture.Listener<List>) (results, error) ->
					onWaterfallAudited(PlacementRequest.this, nonTraditionalRequest, timestampMs, networksGroupedByType, placementRequestFuture, results, error);
			waterfallAuditFuture.addListener(callback2, executorService);
		} else {
			Placement placement = this.placement;
			AdUnit adUnit2 = this.adUnit;

			MediationRequest request = this.mediationRequest;

			long currentTimeMillis = System.currentTimeMillis();
			// Rejected request: the future completes at once with no waterfall, auction or winner,
			// and its start and end times bracket only the checks above.
			placementRequestFuture.set(new ResolvedPlacementRequest(placement, adUnit2, request, timestampMs, currentTimeMillis, null, null, null, null, null, 2016));
		}
		return placementRequestFuture;
	}

	/**
	 * Second stage, run when the waterfall audit future completes. It merges waterfall and
	 * non-traditional results through evaluateWaterfall, then asks for an auction carrying the
	 * programmatic networks and that merged outcome; th is passed on so a failed audit gets logged
	 * there.
	 */
	public static final void onWaterfallAudited(PlacementRequest this$0, NonTraditionalRequest nonTraditionalRequest, long timestampMs, Map networksGroupedByType, SettableFuture placementRequestFuture, List list, Throwable th) {
		WaterfallAuditResult waterfallResult = this$0.evaluateWaterfall(nonTraditionalRequest, list, timestampMs, th);

		List programmaticNetworks = (List) networksGroupedByType.get(NetworkGroup.PROGRAMMATIC);
		UserSessionTracker userSessionTracker = this$0.userSessionTracker;
		TrackingIDsUtils trackingIdsUtils = this$0.trackingIdsUtils;
		PrivacyStore privacyStore = this$0.privacyStore;

		SettableFuture auctionResult;
		// An ad unit without an auction URL gets a NoAuctionResponse whose start and end are the
		// same instant; resolvePlacementRequest turns it into an AuctionError.Generic, so the
		// request is settled by fallback handling.
		if (this$0.adUnit.url.length() == 0) {
			Logger.debug("PlacementRequest - Cannot run auction - returning mediation result right away");

			long timestampMs2 = System.currentTimeMillis();
			auctionResult = SettableFuture.create();
			auctionResult.set(new NoAuctionResponse(timestampMs2, timestampMs2));
		} else {
			MediationRequest mediationRequest = this$0.mediationRequest;

			SettableFuture programmaticResultsFuture = SettableFuture.create();

			// Programmatic networks default to an empty list when the ad unit has none;
			// programmaticResultsFuture is handed to the agent and not read anywhere in this
			// class.
			AuctionRequest auctionAgent = new AuctionRequest(mediationRequest, programmaticNetworks == null ? CollectionsKt.emptyList() : programmaticNetworks, this$0.placement, this$0.adUnit, this$0.mediationConfig.getExchangeData(), this$0.adapterPool, this$0.executorService, this$0.clockHelper, this$0.idUtils, this$0.analyticsReporter, false, false, null, programmaticResultsFuture);

			Logger.debug("PlacementRequest - AuctionAgent (" + auctionAgent + ")  created for placement - " + this$0.placement.getName() + "(id: " + this$0.placement.getId() + ")");

			SdkConfiguration sdkConfiguration = this$0.mediationConfig.getSdkConfiguration();
			AdTypeConfig adTypeConfig = SdkConfigs.forAdType(this$0.placement.getAdType(), sdkConfiguration);

			FairBidAdvertisingState advertisingState = SdkServices.components.getAdvertisingState();

			AdUnit adUnit = this$0.adUnit;
			// The auction timeout comes from auction_request_timeout, 5 when absent; unlike tta it
			// is not multiplied by 1000 here.
			int timeoutSeconds = ((Number) adUnit.config.get$fairbid_sdk_release("auction_request_timeout", Integer.valueOf(5))).intValue();

			// disable_marketplace defaults to false, and the advertising-ID flag is read from the
			// shared SDK components at the moment the auction is requested.
			auctionResult = auctionAgent.requestAuction(adUnit.url, timeoutSeconds, waterfallResult, adTypeConfig.get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE).booleanValue(), userSessionTracker, trackingIdsUtils, privacyStore, advertisingState.isAdvertisingIdDisabled());
		}

		ScheduledExecutorService scheduledExecutorService = this$0.executorService;

		// Whatever the auction future produces, value or error, is handed with the waterfall
		// result to resolvePlacementRequest.
		SettableFuture.Listener callback = (SettableFuture.Listener<AuctionResult>) (auctionResponse, error) ->
				resolvePlacementRequest(this$0, waterfallResult, timestampMs, placementRequestFuture, auctionResponse, error);
		auctionResult.addListener(callback, scheduledExecutorService);
	}

	/**
	 * Final stage; networkResult and th are the outcome of the future built in
	 * resolvePlacementRequest. A successful network result wins outright, a TMN response falls
	 * back to the waterfall winner, a test-suite request ends without a winner, and otherwise the
	 * auction error picks a fallback order for resolveFallback. The chosen result is then bound
	 * into the future requestAd returned.
	 */
	public static final void resolveAuctionResult(PlacementRequest this$0, long timestampMs, WaterfallAuditResult waterfallAuditResult, AuctionResult auctionResponse, SettableFuture placementRequestFuture, NetworkResult networkResult, Throwable th) {
		long currentTimeMillis = System.currentTimeMillis();
		PlacementRequestResult.FallbackSource.Exchange pendingExchangeSource = null;
		ResolvedPlacementRequest initialPlacementRequestResult;
		// A successful network result is the winner; its source is Tmn when the auction answered
		// with a TMN result and Auction otherwise.
		if (networkResult != null && networkResult.getFetchResult().isSuccess()) {
			Placement placement4 = this$0.placement;
			AdUnit adUnit3 = this$0.adUnit;

			MediationRequest request2 = this$0.mediationRequest;
			ExchangeFallback exchangeFallback2 = this$0.exchangeFallback;

			PlacementRequestResult.FallbackSource auctionSource = auctionResponse instanceof TmnAuctionResult ? PlacementRequestResult.FallbackSource.Tmn.INSTANCE : PlacementRequestResult.FallbackSource.Auction.INSTANCE;

			initialPlacementRequestResult = new ResolvedPlacementRequest(placement4, adUnit3, request2, timestampMs, currentTimeMillis, waterfallAuditResult, auctionResponse, exchangeFallback2, networkResult, auctionSource, 1024);
		} else if (auctionResponse instanceof TmnAuctionResult) {
			NetworkResult tmnFill = waterfallAuditResult.winner;
			if (tmnFill != null) {
				Placement placement2 = this$0.placement;
				AdUnit adUnit2 = this$0.adUnit;

				MediationRequest request = this$0.mediationRequest;
				ExchangeFallback exchangeFallback = this$0.exchangeFallback;

				PlacementRequestResult.FallbackSource.Tmn tmnSource = PlacementRequestResult.FallbackSource.Tmn.INSTANCE;

				initialPlacementRequestResult = new ResolvedPlacementRequest(placement2, adUnit2, request, timestampMs, currentTimeMillis, waterfallAuditResult, auctionResponse, exchangeFallback, tmnFill, tmnSource, 1024);
			} else {
				Logger.debug("PlacementRequest - The auction returned a TMN fill but there's none available");
				initialPlacementRequestResult = null;
			}
		} else {
			initialPlacementRequestResult = null;
		}

		SettableFuture resultFuture;
		if (initialPlacementRequestResult != null) {
			resultFuture = SettableFuture.create();
			resultFuture.set(initialPlacementRequestResult);
		} else if (this$0.mediationRequest.isTestSuiteRequest()) {
			SettableFuture resultFuture2 = SettableFuture.create();
			Placement placement5 = this$0.placement;
			AdUnit adUnit4 = this$0.adUnit;
			MediationRequest request3 = this$0.mediationRequest;
			ExchangeFallback exchangeFallback3 = this$0.exchangeFallback;
			resultFuture2.set(new ResolvedPlacementRequest(placement5, adUnit4, request3, timestampMs, currentTimeMillis, waterfallAuditResult, auctionResponse, exchangeFallback3, null, null, 1792));

			resultFuture = resultFuture2;
		} else {
			Throwable error;
			// A failed network result becomes an auction error: networkType 3 yields Rejected and
			// any other type Failed, both carrying the fetch failure's message or "Unknown error".
			// With no network result the listener's throwable is used unchanged.
			if (networkResult != null && !networkResult.getFetchResult().isSuccess()) {
				if (networkResult.getNetworkModel().networkType == 3) {
					String errorMessage = "Unknown error";
					FetchFailure fetchFailure = networkResult.getFetchResult().getFetchFailure();
					if (fetchFailure != null && fetchFailure.getMessage() != null) {
						errorMessage = fetchFailure.getMessage();
					}
					error = new AuctionError.Rejected(errorMessage);
				} else {
					String errorMessage = "Unknown error";
					FetchFailure fetchFailure = networkResult.getFetchResult().getFetchFailure();
					if (fetchFailure != null && fetchFailure.getMessage() != null) {
						errorMessage = fetchFailure.getMessage();
					}
					error = new AuctionError.Failed(errorMessage);
				}
			} else {
				error = th;
			}

			ExchangeFallback exchangeFallback = this$0.exchangeFallback;
			// The reason of this error is later copied into whichever fallback source
			// resolveFallback builds.
			AuctionError auctionError = AuctionError.create(error);

			SettableFuture resultFuture3 = SettableFuture.create();

			Constants.AdType adType = this$0.placement.getAdType();
			AdUnit adUnit = this$0.adUnit;
			// Fallback order depends on the ad unit type's ordinal: 0 tries waterfall then
			// exchange, 1 exchange then waterfall, 3 compares prices, and any other ordinal tries
			// nothing. Banners always get only the waterfall.
			Iterable modes;
			if (adType == Constants.AdType.BANNER) {
				modes = CollectionsKt.listOf(FallbackMode.WATERFALL);
			} else {
				int ordinal = adUnit.type.ordinal();
				if (ordinal == 0) {
					modes = CollectionsKt.listOf(new FallbackMode[]{FallbackMode.WATERFALL, FallbackMode.EXCHANGE});
				} else if (ordinal == 1) {
					modes = CollectionsKt.listOf(new FallbackMode[]{FallbackMode.EXCHANGE, FallbackMode.WATERFALL});
				} else if (ordinal == 3) {
					// The exchange goes first when its price is at least the waterfall winner's
					Number exchangePrice = exchangeFallback.getPrice();
					// Example: an exchange price of 1.5 against a waterfall winner priced 1.2
					// gives 0.3, at least 0, so the exchange goes first; a tie also puts the
					// exchange first. With no waterfall winner the price is compared against 0.0,
					// and with no exchange price only the waterfall is tried.
					if (exchangePrice != null) {
						double price = exchangePrice.doubleValue();
						NetworkResult tmnWinner = waterfallAuditResult.winner;
						if (price - (tmnWinner != null ? tmnWinner.getPricingValue() : 0.0) >= 0.0) {
							modes = CollectionsKt.listOf(new FallbackMode[]{FallbackMode.EXCHANGE, FallbackMode.WATERFALL});
						} else {
							modes = CollectionsKt.listOf(new FallbackMode[]{FallbackMode.WATERFALL, FallbackMode.EXCHANGE});
						}
					} else {
						modes = CollectionsKt.listOf(FallbackMode.WATERFALL);
					}
				} else {
					modes = CollectionsKt.emptyList();
				}
			}

			// A waterfall that is not the first mode runs after the exchange
			ArrayList<FallbackMode> fallbackModes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modes, 10));
			// Example: [EXCHANGE, WATERFALL] becomes [EXCHANGE, WATERFALL_AFTER_EXCHANGE], while
			// [WATERFALL, EXCHANGE] stays as is because its waterfall sits at index 0. The
			// negative-index check throws if the counter overflows.
			int index = 0;
			for (Object obj : modes) {
				int nextIndex = index + 1;
				if (index < 0) {
					CollectionsKt.throwIndexOverflow();
				}
				FallbackMode mode = (FallbackMode) obj;
				if (index > 0 && mode == FallbackMode.WATERFALL) {
					mode = FallbackMode.WATERFALL_AFTER_EXCHANGE;
				}
				fallbackModes.add(mode);
				index = nextIndex;
			}

			// The first mode in the list that yields a winner decides the outcome; an empty list
			// yields no winner and no source.
			final FallbackOutcome fallbackOutcome = this$0.resolveFallback(fallbackModes, waterfallAuditResult, exchangeFallback, auctionError.reason);

			// When the exchange was among the modes, had not loaded and nothing won, the result
			// carries a pending exchange source with reason AUCTION, which the no-fill report uses
			// as its fallback data.
			boolean exchangeNotLoaded = this$0.exchangeFallback.getState() == ExchangeFallback.State.NOT_LOADED;
			if (fallbackModes.contains(FallbackMode.EXCHANGE) && exchangeNotLoaded && fallbackOutcome.winner == null) {
				pendingExchangeSource = new PlacementRequestResult.FallbackSource.Exchange(FallbackReason.AUCTION);
			}

			NetworkResult winner = fallbackOutcome.winner;
			PlacementRequestResult.FallbackSource resultSource = fallbackOutcome.resultSource;

			Placement placement6 = this$0.placement;
			AdUnit adUnit5 = this$0.adUnit;
			MediationRequest request4 = this$0.mediationRequest;
			ExchangeFallback exchangeFallback5 = this$0.exchangeFallback;

			// The end time here is the timestamp taken when resolveFallback settled, not the time
			// read at the start of this method.
			resultFuture3.set(new ResolvedPlacementRequest(placement6, adUnit5, request4, timestampMs, fallbackOutcome.timestampMillis, waterfallAuditResult, auctionResponse, exchangeFallback5, winner, resultSource, pendingExchangeSource));

			resultFuture = resultFuture3;
		}

		// Links resultFuture to the future requestAd returned, on the shared executor; the
		// reporting listener was attached to that future in requestAd.
		FutureUtils.bind(resultFuture, placementRequestFuture, this$0.executorService);
	}

	/**
	 * Third stage. Converts the auction response into a future of the winning NetworkResult:
	 * immediate answers and failures are set at once, while marketplace and DTX responses go to a
	 * MarketplaceAuctionRunner whose future completes later. Every failure is an exception on that
	 * future, so resolveAuctionResult receives it as th with a null networkResult.
	 */
	public static final void resolvePlacementRequest(PlacementRequest this$0, WaterfallAuditResult waterfallAuditResult, long timestampMs, SettableFuture placementRequestFuture, AuctionResult auctionResponse, Throwable th) {
		SettableFuture<NetworkResult> resultFuture;

		// A TMN response takes the waterfall winner; without one the future fails with NoTmnFill.
		if (auctionResponse instanceof TmnAuctionResult) {
			resultFuture = SettableFuture.create();
			NetworkResult tmnWinner = waterfallAuditResult.winner;
			if (tmnWinner != null) {
				resultFuture.set(tmnWinner);
			} else {
				resultFuture.setException(new AuctionError.NoTmnFill());
			}
		} else if (auctionResponse instanceof MediationAuctionResult) {
			MediationAuctionResult auctionResult = (MediationAuctionResult) auctionResponse;
			ComponentLogger impressionOutput = new ComponentLogger("AuctionAgent", this$0, new AdLabelFormatter(this$0.placement));

			Placement placement2 = this$0.placement;
			AdUnit adUnit2 = this$0.adUnit;
			MediationRequest request = this$0.mediationRequest;
			AdapterPool adapterPool = this$0.adapterPool;
			ScreenUtils screenUtils = this$0.screenUtils;
			FetchResult.Factory fetchResultFactory = this$0.fetchResultFactory;
			MediationEventReporter analyticsReporter = this$0.analyticsReporter;
			Utils.ClockHelper clockHelper = this$0.clockHelper;
			ScheduledExecutorService executorService = this$0.executorService;

			MarketplaceAuctionRunner auctionRequest = new MarketplaceAuctionRunner(placement2, adUnit2, request,
					adapterPool, screenUtils, fetchResultFactory, analyticsReporter,
					clockHelper, executorService, false, impressionOutput);

			resultFuture = auctionRequest.run(auctionResult);
		} else if (auctionResponse instanceof DtxAuctionResult) {
			DtxAuctionResult auctionResult = (DtxAuctionResult) auctionResponse;

			SdkConfiguration sdkConfiguration = this$0.mediationConfig.getSdkConfiguration();

			// A DTX response is not run when disable_marketplace is true for the placement's ad
			// type: an AUCTION_FAILURE_MARKETPLACE_DISABLED event is queued and the future fails
			// with MarketplaceDisabled.
			if (SdkConfigs.forAdType(this$0.placement.getAdType(), sdkConfiguration).get$fairbid_sdk_release("disable_marketplace", Boolean.FALSE).booleanValue()) {
				MediationEventReporter reporter = this$0.analyticsReporter;
				Placement placement = this$0.placement;
				AdUnit adUnit = this$0.adUnit;
				MediationRequest request = this$0.mediationRequest;
				AnalyticsEvent event = reporter.withAutoRequesting(reporter.eventFactory.create(AnalyticsEventType.AUCTION_FAILURE_MARKETPLACE_DISABLED), placement.getAdType(), placement.getId());
				event.requestData = MediationEventReporter.createRequestData(request);
				event.networkData = new AdUnitData(adUnit.id);
				event.sessionData = reporter.sessionDataProvider.getSessionData();
				RequestQueue sender = reporter.blockingEventSender;
				sender.enqueue(event, false);

				resultFuture = SettableFuture.create();
				resultFuture.setException(new AuctionError.MarketplaceDisabled());
			} else {
				Placement placement3 = this$0.placement;
				AdUnit adUnit3 = this$0.adUnit;
				MediationRequest request2 = this$0.mediationRequest;
				AdapterPool adapterPool2 = this$0.adapterPool;
				ScreenUtils screenUtils2 = this$0.screenUtils;
				FetchResult.Factory fetchResultFactory2 = this$0.fetchResultFactory;
				MediationEventReporter analyticsReporter2 = this$0.analyticsReporter;
				Utils.ClockHelper clockHelper2 = this$0.clockHelper;
				ScheduledExecutorService executorService2 = this$0.executorService;

				ComponentLogger output2 = new ComponentLogger("AuctionAgent", this$0, new AdLabelFormatter(this$0.placement));

				MarketplaceAuctionRunner auctionRequestCallback2 = new MarketplaceAuctionRunner(placement3, adUnit3, request2,
						adapterPool2, screenUtils2, fetchResultFactory2, analyticsReporter2,
						clockHelper2, executorService2, false, output2);

				resultFuture = auctionRequestCallback2.run(auctionResult);
			}
		} else if (auctionResponse instanceof NoFillAuctionResult) {
			resultFuture = SettableFuture.create();
			resultFuture.setException(new AuctionError.NoFill());
		} else if (auctionResponse instanceof NoAuctionResponse) {
			resultFuture = SettableFuture.create();
			resultFuture.setException(new AuctionError.Generic(new Exception("No auction run - there was no url")));
		} else {
			resultFuture = SettableFuture.create();
			String message = "Unknown error";
			Throwable exception;
			if (th != null) {
				String localizedMessage = th.getLocalizedMessage();
				if (localizedMessage != null) {
					message = localizedMessage;
				}
				Logger.debug("PlacementRequest - Auction failed - ".concat(message));
				exception = th;
			} else {
				exception = new AuctionError.Generic(new Exception("Unknown error"));
			}
			resultFuture.setException(exception);
		}

		ScheduledExecutorService scheduledExecutorService = this$0.executorService;

		SettableFuture.Listener callback = (SettableFuture.Listener<NetworkResult>) (networkResult, error) ->
				resolveAuctionResult(this$0, timestampMs, waterfallAuditResult, auctionResponse, placementRequestFuture, networkResult, error);
		resultFuture.addListener(callback, scheduledExecutorService);
	}

	/**
	 * Merges the traditional waterfall results with the non-traditional ones and picks the winner.
	 * Returns a WaterfallAuditResult spanning timestampMs to now that holds every result sorted by
	 * CPM, highest first, with the first successful fetch as winner.
	 */
	public final WaterfallAuditResult evaluateWaterfall(NonTraditionalRequest nonTraditionalRequest, List<NetworkResult> tpNetworkResults, long timestampMs, Throwable th) {
		long currentTimeMillis = System.currentTimeMillis();
		// compareAndSet makes the collection below run at most once per NonTraditionalRequest; if
		// started is already true, whatever results already holds is used unchanged.
		if (nonTraditionalRequest.started.compareAndSet(false, true)) {
			ArrayList nonTraditionalNetworkResults = nonTraditionalRequest.results;
			LinkedHashMap fetchTasks = nonTraditionalRequest.fetchTasks;

			ArrayList<NetworkResult> result = new ArrayList<>();
			for (Map.Entry task : (Set<Map.Entry>) fetchTasks.entrySet()) {
				NetworkModel key = (NetworkModel) task.getKey();
				NetworkFetchTask value = (NetworkFetchTask) task.getValue();
				AdapterPool adapterPool = nonTraditionalRequest.adapterPool;
				String name = key.getName();

				NetworkAdapter networkAdapter;
				synchronized (adapterPool) {
					// Adapter lookup is synchronized on the pool; a network without an adapter is
					// skipped rather than added as a result.
					networkAdapter = adapterPool.getAdapter(name, true);
				}
				NonTraditionalNetworkAdapter adapter = (NonTraditionalNetworkAdapter) networkAdapter;

				NetworkResult networkResultOrNull;
				if (adapter != null) {
					long checkedAt = System.currentTimeMillis();
					Logger.debug("NonTraditionalNetworksRequest - checking fetch result for " + key.getName() + " instance id " + key.getInstanceId());

					// Until the fetch completes its result counts as a timeout
					long timeoutTimestamp = System.currentTimeMillis();
					Object fetchResultOrTimeout = new FetchResult(timeoutTimestamp, FetchFailure.TIMEOUT);
					Future future = value.future;
					// A fetch that is still running, or whose get throws, stays a TIMEOUT failure
					// stamped with the time of this check.
					if (future.isDone()) {
						try {
							fetchResultOrTimeout = future.get();
						} catch (Exception e) {
							Logger.debug("NonTraditionalNetworksRequest - error when getting the fetch result - " + e);
						}
					}
					FetchResult fetchResult = (FetchResult) fetchResultOrTimeout;

					FetchFailure fetchFailure = fetchResult.getFetchFailure();
					RequestFailure errorType = fetchFailure != null ? fetchFailure.getErrorType() : null;
					if (errorType == RequestFailure.TIMEOUT) {
						// Only timeouts are reported, with the time since the fetch task started,
						// for example started at 1000 ms and checked at 4200 ms gives 3200.
						long issueTimeMs = checkedAt - value.startedAt;
						nonTraditionalRequest.eventReporter.onTpnFetchTimeout(nonTraditionalRequest.mediationRequest, key, issueTimeMs, value.fromCache);
					}

					// A missing CPM or pricing value counts as 0.0, so such a network sorts after
					// every network with a positive CPM.
					Double cpm = adapter.getCpm(key.adType, key.getInstanceId());
					double cpmOrZero = cpm != null ? cpm.doubleValue() : 0.0;

					Double pricingValue = adapter.getPricingValue(key.adType, key.getInstanceId());
					double pricingValueOrZero = pricingValue != null ? pricingValue.doubleValue() : 0.0;

					// A snapshot is recorded only when FetchSnapshots can build one from this
					// fetch result.
					WaterfallAudit.FetchSnapshot snapshot = FetchSnapshots.toSnapshot(fetchResult);
					if (snapshot != null) {
						NonTraditionalRequest.recordSnapshot(key, snapshot, pricingValueOrZero);
					}

					String mediationRequestId = nonTraditionalRequest.mediationRequest.getRequestId();

					// The same CPM is stored as both predicted_ecpm and ecpm_override in the extra
					// instance data.
					networkResultOrNull = new NetworkResult.Builder(fetchResult, key, adapter, mediationRequestId).setPricingValue(pricingValueOrZero)
							.setCpm(cpmOrZero)
							.setExtraInstanceData(MapsKt.mapOf(TuplesKt.to("predicted_ecpm", cpmOrZero), TuplesKt.to("ecpm_override", cpmOrZero)))
							.setDemandSource(adapter.getMarketingName())
							.build();
				} else {
					networkResultOrNull = null;
				}
				if (networkResultOrNull != null) {
					result.add(networkResultOrNull);
				}
			}
			CollectionsKt.addAll(nonTraditionalNetworkResults, result);
		}

		ArrayList nonTraditional = nonTraditionalRequest.results;
		// Example: results with CPM 3.0 (failed), 2.0 (filled) and 1.0 (filled) sort as 3.0, 2.0,
		// 1.0, and the winner is 2.0, the first successful fetch. A null waterfall list
		// contributes nothing, and with no successful fetch the winner stays null.
		List waterfallNetworks = CollectionsKt.sortedWith(CollectionsKt.plus(tpNetworkResults == null ? CollectionsKt.emptyList() : tpNetworkResults, nonTraditional), new NetworkResultCpmComparator<>());

		NetworkResult winner = null;
		for (Object obj : waterfallNetworks) {
			NetworkResult networkResult = (NetworkResult) obj;
			if (networkResult.getFetchResult().isSuccess()) {
				winner = networkResult;
				break;
			}
		}

		Placement placement = this.placement;
		AdUnit adUnit = this.adUnit;
		MediationRequest request = this.mediationRequest;
		WaterfallAuditResult auditResult = new WaterfallAuditResult(placement, adUnit, request, winner, timestampMs, currentTimeMillis, waterfallNetworks);

		// A null list means the waterfall future failed; the error is logged but the audit still
		// returns, built from the non-traditional results only.
		if (tpNetworkResults == null) {
			Logger.error("PlacementRequest - Error while evaluating the networks within the waterfall", th);
		}

		Logger.debug(() -> describeWaterfall(auditResult));

		return auditResult;
	}

	/**
	 * Builds the debug text for an audit: the request description followed by one section per
	 * network result in sorted order, or a single None entry when there are none.
	 */
	public static final String describeWaterfall(WaterfallAuditResult waterfallAuditResult) {
		Placement placement = waterfallAuditResult.placement;
		String format = "Requested placement - " + placement.getName() + " (id: " + placement.getId() + ") with ad type - " + placement.getAdType();

		List<NetworkResult> networkResults = waterfallAuditResult.networkResults;
		if (networkResults.isEmpty()) {
			// An empty list is nulled so the fallback below renders the None section instead of an
			// empty one.
			networkResults = null;
		}

		String sectionString = null;
		if (networkResults != null) {
			ArrayList<ResultFormatter.Section> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(networkResults, 10));
			for (NetworkResult networkResult : networkResults) {
				result.add(ResultFormatter.describeNetwork(networkResult));
			}
			sectionString = new ResultFormatter.Section("Waterfall results", result).render();
		}
		if (sectionString == null) {
			sectionString = new ResultFormatter.Section("Waterfall results", CollectionsKt.listOf(new ResultFormatter.Section("None", CollectionsKt.emptyList()))).render();
		}
		return "\n\n" + ResultFormatter.formatSection(format, StringsKt.trimMargin(ResultFormatter.describeRequest(waterfallAuditResult.mediationRequest).render() + "\n            |\n            |" + sectionString, "|"));
	}

	/**
	 * Tries the fallback modes in order and returns the first one that yields a winner, recursing
	 * on the rest of the list after each miss; an empty list gives an outcome with no winner and
	 * no source. The given reason is copied into whichever fallback source is built.
	 */
	public final FallbackOutcome resolveFallback(List<? extends FallbackMode> fallbackModes, WaterfallAuditResult waterfallAuditResult, ExchangeFallback exchangeFallback, FallbackReason reason) {
		FallbackMode mode = CollectionsKt.firstOrNull(fallbackModes);
		FallbackWinner fallbackWinner = null;
		if (mode != null) {
			int ordinal = mode.ordinal();
			// Ordinal 1 loads from the exchange, and only when the placement permits exchange
			// fallback; the loaded result counts only if its fetch succeeded.
			if (ordinal == 1) {
				boolean hasExchangeMarkup = exchangeFallback.isFilled();
				if (this.placement.canFallbackToExchange()) {
					NetworkResult availableExchangeNetworkResult = exchangeFallback.load(this.mediationRequest, new ExchangeCallback(this, reason));
					if (availableExchangeNetworkResult != null && availableExchangeNetworkResult.getFetchResult().isSuccess()) {
						PlacementRequestResult.FallbackSource.Exchange exchangeSource = new PlacementRequestResult.FallbackSource.Exchange(reason);
						fallbackWinner = new FallbackWinner(availableExchangeNetworkResult, exchangeSource);
					}
				} else {
					Logger.info("PlacementRequest - Exchange fallback - 'exchange_fallback' flag is false: "
							.concat(hasExchangeMarkup ? "not using the exchange fallback markup" : "no exchange fallback markup to be discarded"));
				}
			} else if (ordinal == 0 || ordinal == 2) {
				if (this.placement.canFallbackToMediation()) {
					NetworkResult tmnFill = waterfallAuditResult.winner;
					FetchResult tmnFetchResult;
					boolean hasTmnFill = tmnFill != null && (tmnFetchResult = tmnFill.getFetchResult()) != null && tmnFetchResult.isSuccess();

					NetworkResult fallbackNetworkResult;
					if (hasTmnFill) {
						Logger.info("PlacementRequest - Waterfall fallback - Falling back to mediation winner.");
						fallbackNetworkResult = waterfallAuditResult.winner;
					} else {
						Logger.info("PlacementRequest - Waterfall fallback - there is no TMN fill to fall back to");
						fallbackNetworkResult = null;
					}

					if (fallbackNetworkResult != null) {
						// When this mode is WATERFALL_AFTER_EXCHANGE and the exchange is still
						// NOT_LOADED or LOADING, the source is MediationAfterExchange rather than
						// Mediation. Example: [EXCHANGE, WATERFALL_AFTER_EXCHANGE] whose exchange
						// load gives no fill recurses here and, with the exchange still loading,
						// yields MediationAfterExchange.
						boolean isExchangePending = exchangeFallback.getState() == ExchangeFallback.State.NOT_LOADED || exchangeFallback.getState() == ExchangeFallback.State.LOADING;

						PlacementRequestResult.FallbackSource source;
						if (mode == FallbackMode.WATERFALL_AFTER_EXCHANGE && isExchangePending) {
							source = new PlacementRequestResult.FallbackSource.MediationAfterExchange();
						} else {
							source = new PlacementRequestResult.FallbackSource.Mediation(reason);
						}
						this.analyticsReporter.onAuctionFallback(fallbackNetworkResult.getNetworkModel(), this.adUnit, this.mediationRequest, source);
						fallbackWinner = new FallbackWinner(fallbackNetworkResult, source);
					}
				} else {
					NetworkResult mediationFill = waterfallAuditResult.winner;
					boolean fetchSuccess = false;
					if (mediationFill != null) {
						FetchResult fetchResult = mediationFill.getFetchResult();
						if (fetchResult != null && fetchResult.isSuccess()) {
							fetchSuccess = true;
						}
					}
					Logger.info("PlacementRequest - Waterfall fallback - 'mediation_fallback' flag is false: "
							.concat(fetchSuccess ? "discarding TMN fill" : "no TMN fill to be discarded"));
				}
			}

			// Each miss recurses with the first mode dropped, so recursion depth is bounded by the
			// length of the list.
			FallbackOutcome outcome;
			if (fallbackWinner != null) {
				outcome = new FallbackOutcome(System.currentTimeMillis(), fallbackWinner.winner, fallbackWinner.resultSource);
			} else {
				outcome = resolveFallback(CollectionsKt.drop(fallbackModes, 1), waterfallAuditResult, exchangeFallback, reason);
			}
			return outcome;
		}
		return new FallbackOutcome(System.currentTimeMillis(), null, null);
	}

	/**
	 * Outcome of resolveFallback: winner and resultSource are both null when no mode produced a
	 * fill, and timestampMillis is the moment the outcome was settled.
	 */
	@VisibleForTesting
	public static final class FallbackOutcome {
		public final long timestampMillis;
		public final NetworkResult winner;
		public final PlacementRequestResult.FallbackSource resultSource;

		public FallbackOutcome(long timestampMillis, NetworkResult networkResult, PlacementRequestResult.FallbackSource resultSource) {
			this.timestampMillis = timestampMillis;
			this.winner = networkResult;
			this.resultSource = resultSource;
		}
	}

	/**
	 * Pairs a fill with its source inside one resolveFallback step, before the outcome timestamp
	 * is attached.
	 */
	public static final class FallbackWinner {
		public final NetworkResult winner;
		public final PlacementRequestResult.FallbackSource resultSource;

		public FallbackWinner(NetworkResult winner, PlacementRequestResult.FallbackSource resultSource) {
			this.winner = winner;
			this.resultSource = resultSource;
		}
	}

	/**
	 * Listener on the future requestAd created: sends AD_REQUEST_FILL or AD_REQUEST_NO_FILL with
	 * latency, tta, close timing and fallback details, then logs the result. A null result, as
	 * when that future fails, sends nothing.
	 */
	public static final void reportPlacementRequestResult(PlacementRequest this$0, PlacementRequestResult placementRequestResult, Throwable th) {
		if (placementRequestResult != null) {
			if (placementRequestResult.hasFill()) {
				MediationEventReporter reporter = this$0.analyticsReporter;
				long currentTimeMillis = System.currentTimeMillis();
				// Latency counts from the mediation request's start time, for example started at
				// 5000 ms and reported at 7400 ms gives 2400.
				long latency = currentTimeMillis - placementRequestResult.getMediationRequest().getTimeStartedAt();
				AnalyticsEvent event = reporter.withAutoRequesting(reporter.eventFactory.create(AnalyticsEventType.AD_REQUEST_FILL), placementRequestResult.getAdType(), placementRequestResult.getPlacementId());
				MediationEventReporter.putResultInfo(event, placementRequestResult);
				event.winnerDetails = MediationEventReporter.winnerDetails(placementRequestResult.getWinnerDetails());
				event.sessionData = reporter.sessionDataProvider.getSessionData();
				Long latencyValue = latency;
				event.params.put("latency", latencyValue);
				// tta is reported in its configured unit, 60 when absent, not converted to
				// milliseconds as in requestAd.
				Integer tta = ((Number) placementRequestResult.getAdUnit().config.get$fairbid_sdk_release("tta", Integer.valueOf(60))).intValue();
				event.params.put("tta", tta);
				if (placementRequestResult.getAdType() != Constants.AdType.BANNER) {
					// Reading the close timestamp removes it, so each stored value is reported
					// once. A stored -123 is reported as 0; any other value gives the time since
					// it, for example closed at 1000 ms and reported at 4000 ms gives 3000; no
					// entry gives null.
					ClockedCache closeTracker = reporter.fullscreenAdCloseTimestampTracker;
					int placementId = placementRequestResult.getPlacementId();
					Long closedAt = (Long) closeTracker.timestamps.remove(Integer.valueOf(placementId));
					Long timeSinceAdClosed = closedAt == null ? null
							: closedAt.longValue() == -123L ? Long.valueOf(0L)
							: Long.valueOf(currentTimeMillis - closedAt.longValue());
					event.params.put("time_since_ad_closed", timeSinceAdClosed);
				}
				Boolean fastFirstRequest = placementRequestResult.getMediationRequest().isFastFirstRequest();
				event.params.put("fast_first_request", fastFirstRequest);
				PlacementRequestResult.FallbackSource fallbackSource = placementRequestResult.getFallbackSource();
				// Fallback fields are added to a fill only when it carries a fallback source; ecpm
				// is the winner's pricing value or null.
				if (fallbackSource != null) {
					Double ecpm = MediationEventReporter.getPricingOrNull(placementRequestResult.getNetworkResult());
					event.params.put("ecpm", ecpm);
					Boolean isFallback = fallbackSource.isFallback;
					event.params.put("fallback", isFallback);
					String fallbackName = fallbackSource.fallbackName;
					event.params.put("fallback_name", fallbackName);
					FallbackReason fallbackReason = fallbackSource.fallbackReason;
					String reasonName = fallbackReason != null ? fallbackReason.reasonName : null;
					event.params.put("fallback_reason", reasonName);
				}
				RequestHelper.configure(reporter.blockingEventSender, event, "event", event, false);
			} else {
				MediationEventReporter reporter = this$0.analyticsReporter;
				long currentTimeMillis = System.currentTimeMillis();
				long latency = currentTimeMillis - placementRequestResult.getMediationRequest().getTimeStartedAt();
				AnalyticsEvent event = reporter.withAutoRequesting(reporter.eventFactory.create(AnalyticsEventType.AD_REQUEST_NO_FILL), placementRequestResult.getAdType(), placementRequestResult.getPlacementId());
				MediationEventReporter.putResultInfo(event, placementRequestResult);
				event.sessionData = reporter.sessionDataProvider.getSessionData();
				Long latencyValue = latency;
				event.params.put("latency", latencyValue);
				Integer tta = ((Number) placementRequestResult.getAdUnit().config.get$fairbid_sdk_release("tta", Integer.valueOf(60))).intValue();
				event.params.put("tta", tta);
				if (placementRequestResult.getAdType() != Constants.AdType.BANNER) {
					ClockedCache closeTracker = reporter.fullscreenAdCloseTimestampTracker;
					int placementId = placementRequestResult.getPlacementId();
					Long closedAt = (Long) closeTracker.timestamps.remove(Integer.valueOf(placementId));
					Long timeSinceAdClosed = closedAt == null ? null
							: closedAt.longValue() == -123L ? Long.valueOf(0L)
							: Long.valueOf(currentTimeMillis - closedAt.longValue());
					event.params.put("time_since_ad_closed", timeSinceAdClosed);
				}
				Boolean fastFirstRequest = placementRequestResult.getMediationRequest().isFastFirstRequest();
				event.params.put("fast_first_request", fastFirstRequest);
				PlacementRequestResult.FallbackSource fallbackSource = placementRequestResult.getFallbackSource();
				// A no-fill uses the pending source when there is no fallback source, so an
				// exchange that never loaded still shows as fallback data; with neither, fallback
				// is false and the name and reason are null.
				if (fallbackSource == null) {
					fallbackSource = placementRequestResult.getPendingFallbackSource();
				}
				Boolean isFallback = fallbackSource != null ? fallbackSource.isFallback : false;
				event.params.put("fallback", isFallback);
				String fallbackName = fallbackSource != null ? fallbackSource.fallbackName : null;
				event.params.put("fallback_name", fallbackName);
				FallbackReason fallbackReason;
				String reasonName;
				if (fallbackSource != null && (fallbackReason = fallbackSource.fallbackReason) != null) {
					reasonName = fallbackReason.reasonName;
				} else {
					reasonName = null;
				}
				event.params.put("fallback_reason", reasonName);
				RequestHelper.configure(reporter.blockingEventSender, event, "event", event, false);
			}
			Logger.debug(() -> describePlacementResult(placementRequestResult));
		}
	}

	/**
	 * Builds the debug text for a finished request: request, fallback mode, total time, the winner
	 * with its source or "No fill for this request", the timings of the stages that ran, and the
	 * marketplace URL.
	 */
	public static final String describePlacementResult(PlacementRequestResult placementRequestResult) {
		Placement placement = placementRequestResult.getPlacement();

		String format = "Requested placement - " + placement.getName() + " (id: " + placement.getId() + ") with ad type - " + placement.getAdType();

		NetworkResult networkResult = placementRequestResult.getNetworkResult();
		String sectionString;
		if (networkResult != null) {
			ResultFormatter.Section networkSection = ResultFormatter.describeNetwork(networkResult);

			PlacementRequestResult.FallbackSource fallbackSource = placementRequestResult.getFallbackSource();

			ResultFormatter.Section sourceSection = new ResultFormatter.Section("Source - " + (fallbackSource != null ? fallbackSource.sourceName : null), CollectionsKt.emptyList());

			ResultFormatter.Section winnerSection = new ResultFormatter.Section("Winner", CollectionsKt.listOf(new ResultFormatter.Section[]{networkSection, sourceSection}));
			sectionString = winnerSection.render();
			if (sectionString == null) {
				sectionString = "No fill for this request";
			}
		} else {
			sectionString = "No fill for this request";
		}

		MediationRequest mediationRequest = placementRequestResult.getMediationRequest();

		AdUnit adUnit = placementRequestResult.getAdUnit();

		StringBuilder sb3 = new StringBuilder("Fyber Marketplace URL:\n\t");
		if (!Objects.equals(adUnit, AdUnit.DUMMY_AD_UNIT)) {
			sb3.append(adUnit.url);
		} else {
			sb3.append("No URL found");
		}

		String sb4 = sb3.toString();
		WaterfallAuditResult result = placementRequestResult.getWaterfallResult();
		// listOfNotNull below leaves out any timing section whose stage produced no data.
		ResultFormatter.Section section = result != null ? ResultFormatter.describeTimes("Waterfall times", result.startTimestamp, result.endTimestamp) : null;

		AuctionResult auctionResult = placementRequestResult.getAuctionResult();
		ResultFormatter.Section section2 = auctionResult != null ? ResultFormatter.describeTimes("Auction request times", auctionResult.startTime, auctionResult.endTime) : null;

		ResultFormatter.Section section3 = null;
		ExchangeFallback exchangeFallback = placementRequestResult.getExchangeFallback();
		if (exchangeFallback != null) {
			AuctionResult auctionResponse2 = exchangeFallback.getFallback();
			if (auctionResponse2 != null) {
				section3 = ResultFormatter.describeTimes("Fallback auction request times", auctionResponse2.startTime, auctionResponse2.endTime);
			}
		}

		ResultFormatter.Section section4 = new ResultFormatter.Section("Fallback mode", CollectionsKt.listOf(new ResultFormatter.Section(placementRequestResult.getAdUnit().type.name(), CollectionsKt.emptyList())));

		ResultFormatter.Section section5 = new ResultFormatter.Section("Detailed timings", CollectionsKt.listOfNotNull(new ResultFormatter.Section[]{section, section2, section3}));

		ResultFormatter.Section section6 = ResultFormatter.describeTimes("Total Request time", placementRequestResult.getStartedAt(), placementRequestResult.getEndTime());
		return "\n\n" + ResultFormatter.formatSection(format, StringsKt.trimMargin(ResultFormatter.describeRequest(mediationRequest).render() + "\n            |" + section4.render() + "\n            |" + section6.render() + "\n            |" + sectionString + "\n            |\n            |" + section5.render() + "\n            |\n            |" + sb4, "|"));
	}

	/**
	 * Builds the debug text that requestAd logs before the waterfall starts: traditional networks
	 * with instance id, pricing value and fetch result, the non-traditional and programmatic
	 * lists, and the marketplace URL.
	 */
	public static final String describeAuctionRequest(PlacementRequest this$0, WaterfallAudit waterfallAudit, Map networksGroupedByType) {
		Placement placement2 = this$0.placement;
		AdUnit adUnit = this$0.adUnit;
		List nonTraditionalNetworks = (List) networksGroupedByType.get(NetworkGroup.NON_TRADITIONAL);
		List programmaticNetworks = (List) networksGroupedByType.get(NetworkGroup.PROGRAMMATIC);

		String format = "Requested placement - " + placement2.getName() + " (id: " + placement2.getId() + ") with ad type - " + placement2.getAdType();

		StringBuilder stringBuilder = new StringBuilder()
				.append(ResultFormatter.describeRequest(waterfallAudit.mediationRequest).render())
				.append("\n            |\n            |");

		List traditionalSections;
		// With no traditional networks a single None entry is shown in their place.
		if (waterfallAudit.traditionalNetworks.isEmpty()) {
			traditionalSections = CollectionsKt.listOf(new ResultFormatter.Section("None", CollectionsKt.emptyList()));
		} else {
			ArrayList<TraditionalNetwork> traditionalNetworks = waterfallAudit.traditionalNetworks;
			ArrayList<ResultFormatter.Section> networkSections = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(traditionalNetworks, 10));
			for (TraditionalNetwork network : traditionalNetworks) {
				ArrayList<ResultFormatter.Section> result = new ArrayList<>(3);
				result.add(new ResultFormatter.Section("instance id: " + network.networkModel.getInstanceId(), CollectionsKt.emptyList()));
				result.add(new ResultFormatter.Section("pricing value: " + network.networkModel.pricingValue, CollectionsKt.emptyList()));

				// Networks that were never requested get no fetch result line
				boolean notYetRequested = false;
				if (!network.fetchResult.isSuccess()) {
					FetchFailure fetchFailure = network.fetchResult.getFetchFailure();
					if ((fetchFailure != null ? fetchFailure.getErrorType() : null) == RequestFailure.NOT_YET_REQUESTED) {
						notYetRequested = true;
					}
				}
				if (!notYetRequested) {
					String fetchString = network.fetchResult.isSuccess() ? "Fill" : String.valueOf(network.fetchResult.getFetchFailure());
					result.add(new ResultFormatter.Section("fetch result: ".concat(fetchString), CollectionsKt.emptyList()));
				}
				networkSections.add(new ResultFormatter.Section("Network name: " + network.networkModel.getName(), result));
			}
			traditionalSections = networkSections;
		}

		stringBuilder.append(new ResultFormatter.Section("Waterfall Mediation Networks", traditionalSections).render())
				.append("\n            |")
				.append(NetworkListFormatter.format("Non traditional Networks", nonTraditionalNetworks, false))
				.append("\n            |")
				.append(NetworkListFormatter.format("Programmatic Networks", programmaticNetworks, true))
				.append("\n            |\n            |");

		StringBuilder stringBuilder2 = new StringBuilder("Fyber Marketplace URL:\n\t");
		// The dummy ad unit shows "No URL found" in place of its url.
		if (!Objects.equals(adUnit, AdUnit.DUMMY_AD_UNIT)) {
			stringBuilder2.append(adUnit.url);
		} else {
			stringBuilder2.append("No URL found");
		}
		String description = stringBuilder2.toString();
		return " \n" + ResultFormatter.formatSection(format, StringsKt.trimMargin(stringBuilder.append(description).toString(), "|"));
	}
}
