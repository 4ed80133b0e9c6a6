/*
 * Runs one server-side auction for a placement and turns the reply into an AuctionResult future.
 * sendAuctionRequest first waits for the programmatic network adapters to start and collects
 * session info from those allowed to fetch. It then builds a JSON body from the marketplace
 * adapter's placement parameters and from user, privacy and session data, and posts it over HTTP
 * on the shared executor. The reply, a timeout or an error reaches handleAuctionResponse through a
 * listener on the timeout-wrapped future. That method classifies the response by its ad type
 * header, validates it, reports analytics and completes auctionResult. requestAuction is the entry
 * point because it stamps auctionStartTime, which every latency and result timestamp is measured
 * from.
 */
package com.fyber.offerwall

import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import com.fyber.fairbid.common.concurrency.FutureUtils
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.http.FairBidHttpUtils
import com.fyber.fairbid.http.connection.HttpClient
import com.fyber.fairbid.http.requests.DefaultUserAgentProvider
import com.fyber.fairbid.http.requests.JsonPostBodyProvider
import com.fyber.fairbid.internal.Constants
import com.fyber.fairbid.internal.Framework
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.internal.TrackingIDsUtils
import com.fyber.fairbid.internal.Utils
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.FetchConstraintsWhileOnScreen
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.adapter.AdapterPool
import com.fyber.fairbid.mediation.display.NetworkModel
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo
import com.fyber.fairbid.mediation.request.MediationRequest
import com.fyber.fairbid.sdk.ads.PMNAd
import com.fyber.fairbid.sdk.mediation.adapter.marketplace.MarketplaceAdapter
import com.fyber.fairbid.sdk.placements.Placement
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult
import com.fyber.fairbid.sdk.session.UserSessionTracker
import com.fyber.fairbid.sdk.testsuite.bus.EventBus
import com.fyber.fairbid.user.Gender
import com.fyber.fairbid.user.UserInfo
import com.fyber.offerwall.AuctionResultBase.DtxResult
import com.fyber.offerwall.AuctionResultBase.PmnResult
import com.fyber.offerwall.AuctionResultBase.ResponseType
import com.fyber.offerwall.AuctionResultBase.TmnResult
import com.fyber.offerwall.AuctionResultBase.UnknownResult
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ads.cache.interstitial.AdUnit
import ads.cache.interstitial.AdUnitMessageFormatter
import core.AuctionBodyParseException
import core.AuctionRequestResponse
import core.AuctionResponseException
import core.AuctionResult
import core.ComponentLogger
import core.DtxAdData
import core.DtxAuctionResult
import com.fyber.offerwall.MediationAuctionResult
import com.fyber.offerwall.NoFillAuctionResult
import core.PrivacyStore
import core.ShowingFetchPolicy
import com.fyber.offerwall.TmnAuctionResult
import core.TrackingUrls

/**
 * Holds one auction's inputs and the future its outcome is written to. auctionStartTime is
 * overwritten on each requestAuction call, while auctionResult stays the same future object.
 */
class AuctionRequest(
    @JvmField val mediationRequest: MediationRequest,
    @JvmField val programmaticNetworks: List<NetworkModel>,
    @JvmField val placement: Placement,
    @JvmField val adUnit: AdUnit,
    @JvmField val exchangeData: Map<String, Any?>,
    @JvmField val adapterPool: AdapterPool,
    @JvmField val scheduledExecutorService: ScheduledExecutorService,
    @JvmField val clockHelper: Utils.ClockHelper,
    idUtils: IdUtils,
    analyticsReporter: MediationEventReporter,
    @JvmField val marketplaceDisabled: Boolean,
    @JvmField val childDirected: Boolean,
    logger: ComponentLogger?,
    @JvmField val auctionResult: SettableFuture<AuctionResult>
) {
    /**
     * Kept as a field so the request body can read the advertising id and the app set id through
     * it, each with a limit of 500.
     */
    @JvmField
    val idUtils: IdUtils = idUtils

    /**
     * Stored under the AnalyticsReporter type although the constructor takes a
     * MediationEventReporter. All analytics calls in both methods below go through this field.
     */
    @JvmField
    val analyticsReporter: AnalyticsReporter = analyticsReporter

    @JvmField
    val logger: ComponentLogger

    /**
     * Wall-clock milliseconds of the latest requestAuction call. It stays 0 until that call, so
     * any latency computed before it would be measured from the epoch.
     */
    @JvmField
    var auctionStartTime: Long = 0

    init {
        // With no logger passed in, a component logger tagged "AuctionAgent" is created, and its
        // message formatter is handed this instance.
        this.logger = logger ?: ComponentLogger("AuctionAgent", this, AdUnitMessageFormatter(this))
    }

    /**
     * Stamps the start time, runs the whole send path and returns auctionResult. Because
     * sendAuctionRequest waits for adapter start-up with a blocking get, the caller's thread
     * blocks until that wait ends. The returned future is completed later on the executor by
     * handleAuctionResponse.
     */
    fun requestAuction(
        auctionUrl: String,
        timeoutSeconds: Int,
        waterfallAuditResult: WaterfallAuditResult,
        forceSync: Boolean,
        userSessionTracker: UserSessionTracker,
        trackingIDsUtils: TrackingIDsUtils,
        privacyStore: PrivacyStore,
        isChild: Boolean
    ): SettableFuture<AuctionResult> {
        // Set before the send so that the facing latency in sendAuctionRequest and the response
        // latency in handleAuctionResponse share this origin.
        auctionStartTime = System.currentTimeMillis()
        logger.log("go")
        sendAuctionRequest(
            auctionUrl,
            timeoutSeconds,
            waterfallAuditResult,
            forceSync,
            userSessionTracker,
            trackingIDsUtils,
            privacyStore,
            isChild
        )
        // Returns the same future object held in the field rather than a fresh one, so repeated
        // calls hand back one future.
        return auctionResult
    }

    /**
     * Builds and fires the auction HTTP request. It returns before the response arrives, which
     * comes through the listener added at the end.
     */
    fun sendAuctionRequest(
        auctionUrl: String,
        timeoutSeconds: Int,
        waterfallAuditResult: WaterfallAuditResult,
        forceSync: Boolean,
        userSessionTracker: UserSessionTracker,
        trackingIDsUtils: TrackingIDsUtils,
        privacyStore: PrivacyStore,
        isChild: Boolean
    ) {
        // Despite its name, this future is for the auction HTTP response, not adapter start-up.
        // Only its timeout-limited wrapper below is used afterwards.
        val adapterStartedFuture = SettableFuture.create<AuctionRequestResponse>()
        // Wrapper limited to timeoutSeconds. It is what the response handler receives and what the
        // final listener watches, and FutureUtils.isTimeout in handleAuctionResponse tells its
        // timeout failure apart from other errors.
        val timeoutAdapterStartedFuture =
            FutureUtils.withTimeout(adapterStartedFuture, scheduledExecutorService, timeoutSeconds.toLong(), TimeUnit.SECONDS)
        val programmaticNetworks = programmaticNetworks
        val mediationRequest = mediationRequest
        val adType = mediationRequest.getAdType()
        // Session infos of the adapters that pass every check. The list is filled in the wait
        // loop, sent as pmn_bids, and passed to handleAuctionResponse for building a programmatic
        // ad.
        val readyProgrammaticSessionInfos: MutableList<ProgrammaticNetworkInfo?> =
            ArrayList<ProgrammaticNetworkInfo?>()
        val adapterStartedFutureList: MutableList<SettableFuture<Boolean>> = ArrayList<SettableFuture<Boolean>>()
        val adapterModelPairList: MutableList<Pair<NetworkAdapter, NetworkModel>> =
            ArrayList<Pair<NetworkAdapter, NetworkModel>>()
        // First pass: for each configured programmatic network, find an adapter and keep it only
        // if it reports programmatic support for this instance and request. A network whose
        // adapter lookup returns null is dropped without a log.
        for (networkModel in programmaticNetworks) {
            val adapter: NetworkAdapter?
            synchronized(adapterPool) {
                // The lookup runs under the pool's monitor, so it does not interleave with other
                // code that synchronizes on the same pool.
                adapter = adapterPool.getAdapter(
                    networkModel.getName(),
                    true
                )
            }
            if (adapter != null) {
                // False both when the adapter is not a ProgrammaticNetworkAdapter and when it
                // declines this instance id and request. The smart cast makes the
                // supportsProgrammatic call possible only after the type check passes.
                val supportsProgrammatic =
                    adapter is ProgrammaticNetworkAdapter && adapter.supportsProgrammatic(
                        networkModel.getInstanceId(), mediationRequest
                    )
                if (supportsProgrammatic) {
                    adapterModelPairList.add(Pair<NetworkAdapter, NetworkModel>(adapter, networkModel))
                    // Start-up futures are gathered so they can all be awaited together instead of
                    // one by one.
                    val adapterStartedFuture1 = adapter.timeoutConstrainedAdapterStartedFuture
                    adapterStartedFutureList.add(adapterStartedFuture1)
                } else {
                    logger.logFormatted(
                        "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but does not support it!",
                        networkModel.getName(),
                        adapter.instanceNameResource,
                        networkModel.getInstanceId(),
                        adType
                    )
                }
            }
        }
        try {
            // Blocks until the combined future over all gathered start-up futures finishes. If
            // this wait throws, the whole second pass is skipped, but the request is still built
            // and sent.
            FutureUtils.allOf(adapterStartedFutureList, scheduledExecutorService).get()
            // Second pass over the adapters that claimed support. Each is checked for start-up,
            // for the fetch-while-showing rules and for session info, and an exception in one
            // adapter is caught per adapter so the others still run.
            for (networkAdapterNetworkModelPair in adapterModelPairList) {
                val networkModel: NetworkModel = networkAdapterNetworkModelPair.second
                val networkAdapter: NetworkAdapter = networkAdapterNetworkModelPair.first
                try {
                    val programmaticAdapter: ProgrammaticNetworkAdapter =
                        networkAdapter as ProgrammaticNetworkAdapter
                    // Reads this adapter's own start-up result. If it throws, the catch below logs
                    // "yet" for a timeout or the error message otherwise.
                    val started: Boolean = networkAdapter.timeoutConstrainedAdapterStartedFuture.get()
                    if (!started) {
                        logger.logFormatted(
                            "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but the adapter is not started!",
                            networkModel.getName(),
                            networkAdapter.instanceNameResource,
                            networkModel.getInstanceId(),
                            adType
                        )
                        // An adapter whose start-up result is false contributes no bid.
                        continue
                    }
                    val constraintsWhileShowing: FetchConstraintsWhileOnScreen =
                        programmaticAdapter.programmaticFetchConstraintsWhileShowing()
                    val onScreenAdTracker = programmaticAdapter.onScreenAdTracker
                    val marketingName: String = programmaticAdapter.marketingName
                    val instanceId = networkModel.getInstanceId()
                    val nameForReporting = networkModel.nameForReporting
                    // Asks whether this adapter may fetch while an ad is on screen, using its
                    // constraints and on-screen tracker. When the answer is false, the adapter is
                    // only logged.
                    val supportOk: Boolean = ShowingFetchPolicy.isFetchAllowed(
                        constraintsWhileShowing,
                        onScreenAdTracker,
                        instanceId,
                        nameForReporting,
                        marketingName
                    )
                    if (supportOk) {
                        val programmaticSessionInfo: ProgrammaticSessionInfo? =
                            programmaticAdapter.getProgrammaticSessionInfo(networkModel, mediationRequest)
                        // A null session info means the adapter is skipped without a log.
                        if (programmaticSessionInfo != null) {
                            // Converts the session info to the wire form. In adapter test mode the
                            // instance id may be swapped; see createProgrammaticNetworkInfo.
                            val programmaticNetworkInfo = createProgrammaticNetworkInfo(
                                networkModel, programmaticSessionInfo, networkAdapter, adType
                            )
                            // Only adapters that are started, allowed to fetch while showing and
                            // have session info reach this list.
                            readyProgrammaticSessionInfos.add(programmaticNetworkInfo)
                        }
                    } else {
                        logger.logFormatted(
                            "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but the adapter does not support requesting while showing!",
                            networkModel.getName(),
                            networkAdapter.instanceNameResource,
                            networkModel.getInstanceId(),
                            adType
                        )
                    }
                } catch (e: Exception) {
                    logger.logFormatted(
                        "NetworkModel[%s] is defined as PMN for %s [%s] and ad type [%s], but the adapter is not started %s!",
                        networkModel.getName(),
                        networkAdapter.instanceNameResource,
                        networkModel.getInstanceId(),
                        adType,
                        if (FutureUtils.isTimeout(e)) "yet" else "- error message ->" + e.message
                    )
                }
            }
        } catch (e: Exception) {
            // Reached when the combined wait fails. No adapter is added in that case, so pmn_bids
            // is built from an empty list.
            logger.log("Something wrong happened while waiting for the adapters to start")
        }
        // Request parameters come from the marketplace network's adapter, found by its canonical
        // name. The cast assumes that adapter is in the pool.
        val networkAdapter = adapterPool.getAdapterByName(Network.FYBERMARKETPLACE.getCanonicalName()) as MarketplaceAdapter
        val json = networkAdapter.parametersProvider
        // Parameters are looked up by the placement id converted to a string.
        val auctionParameters = json.getAuctionParameters(placement.getId().toString())
        userSessionTracker.trackAuction()
        // The parameters must exist for this placement. A null here throws a NullPointerException,
        // and no request is sent.
        val placementJsonModel = auctionParameters!!
        val idUtils = idUtils
        val mediationRequest1 = mediationRequest
        val jsonRequestBody = JSONObject()
        // Each body section is built in its own runCatching and attached to the body only at its
        // last step. A failure therefore leaves that key out entirely, is logged, and lets the
        // remaining sections go ahead.
        val clientParams = runCatching {
            val clientParamsJson = JSONObject()

            // A missing birthdate or a negative age both leave "age" out.
            UserInfo.getAgeFromBirthdate()?.takeIf { it >= 0 }?.let {
                clientParamsJson.put("age", it)
            }

            // Only male or female is sent; any other gender value leaves the key out.
            val userGender = UserInfo.getGender().let {
                when (it) {
                    Gender.MALE, Gender.FEMALE -> it
                    else -> null
                }
            }
            userGender?.let {
                clientParamsJson.put("gender", it.code)
            }
            // coppa_applies is true if either the stored user info or the caller flag says child,
            // while is_child mirrors only the caller flag. For example, a stored child with
            // isChild false gives coppa_applies true and is_child false.
            clientParamsJson.put("coppa_applies", UserInfo.isChild() || isChild)
            clientParamsJson.put("is_child", isChild)

            // A non-empty test portal system property adds distributor_id; an unset or empty
            // property adds nothing.
            val testPortal =
                System.getProperty("fairbid.exchange.testEnvironmentConfiguration.portal")
            if (!testPortal.isNullOrEmpty()) {
                clientParamsJson.put("distributor_id", testPortal)
            }

            // When the advertising id info is null, android_advertising_id is written as JSON
            // null, so the key is still present. A null result also makes do_not_track fall back
            // to the placement value below.
            val gaid = idUtils.getAdvertisingIdInfo(500L)
            clientParamsJson.put("bundle_id", placementJsonModel.getBundleId())
            clientParamsJson.put("android_advertising_id", gaid?.advertisingId ?: JSONObject.NULL)

            // app_set_id and its scope are written together, and only when the id is non-empty.
            idUtils.getAppSetIdInfo(500L)?.let { appSetIdInfo ->
                val appSetId = appSetIdInfo.appSetId
                if (appSetId.isNotEmpty()) {
                    clientParamsJson.put("app_set_id", appSetId)
                    clientParamsJson.put("app_set_id_scope", appSetIdInfo.scope)
                }
            }

            clientParamsJson.put("publisher_supplied_user_id", UserInfo.getRawUserId())

            val installId = trackingIDsUtils.getInstallId()
            clientParamsJson.put("install_id", installId)
            clientParamsJson.put("sdk_session_id", trackingIDsUtils.getSdkSessionId())
            // disable_marketplace is taken from forceSync; marketplaceDisabled instead drives the
            // fallback header and the analytics arguments.
            clientParamsJson.put("disable_marketplace", forceSync)

            val privacyJson = JSONObject().apply {
                // A stored status of -1 means no value is available, so the key is left out
                PrivacyStore.toConsentFlag(privacyStore.getGdprConsent()).let {
                    if (it != -1) {
                        // A flag of 1 becomes true, and any other value except -1 becomes false.
                        put("gdpr_privacy_consent", it == 1)
                    }
                }
                // org.json removes a key that is put with a null value, so with no stored string
                // the key is simply absent. The same holds for us_privacy below.
                put(
                    "gdpr_consent_string",
                    privacyStore.sdkPreferences.getString("gdpr_consent_string", null)
                )
                put(
                    "us_privacy",
                    privacyStore.defaultPreferences.getString("IABUSPrivacy_String", null)
                )
                PrivacyStore.toConsentFlag(privacyStore.getLgpdConsent()).let {
                    if (it != -1) {
                        put("lgpd_privacy_consent", it == 1)
                    }
                }
                // When the advertising id was fetched, its limit-ad-tracking flag decides;
                // otherwise the placement parameters decide.
                val doNotTrack: Boolean =
                    if (gaid != null) gaid.limitAdTracking else placementJsonModel.getDoNotTrack()
                put("do_not_track", doNotTrack)
            }
            clientParamsJson.put("privacy", privacyJson)
            // The client section joins the body only after privacy is built, so a failure anywhere
            // above drops all client params together.
            jsonRequestBody.put("client_params", clientParamsJson)
        }
        clientParams.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting client params to json", it)
        }
        val sdkParams = runCatching {
            val sdkParamsJson = JSONObject()
            // Each list is sent as a JSON array only when the placement parameters provide it.
            placementJsonModel.getSupportedApis()?.let {
                sdkParamsJson.put("api", JSONArray(it))
            }
            placementJsonModel.getSupportedProtocols()?.let { protocols ->
                sdkParamsJson.put("protocols", JSONArray(protocols))
            }
            placementJsonModel.getSupportedMimes()?.let { mimes ->
                sdkParamsJson.put("mimes", JSONArray(mimes))
            }
            jsonRequestBody.put("sdk_params", sdkParamsJson)
        }
        sdkParams.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting sdk params to json", it)
        }
        val deviceParams = runCatching {
            val deviceParamsJson = JSONObject()
            deviceParamsJson.put("height", placementJsonModel.height)
            deviceParamsJson.put("width", placementJsonModel.width)
            deviceParamsJson.put("language", placementJsonModel.language)
            deviceParamsJson.put("device_model", placementJsonModel.deviceModel)
            deviceParamsJson.put("framework_name", Framework.framework)
            placementJsonModel.getInputLanguages()?.let {
                deviceParamsJson.put("input_languages", JSONArray(it))
            }
            jsonRequestBody.put("device_params", deviceParamsJson)
        }
        deviceParams.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting device params to json", it)
        }
        val locationParams = runCatching {
            // Any of these values that is null is dropped by put rather than sent as null.
            val locationParamsJson = JSONObject()
            locationParamsJson.put("mobile_country_code", placementJsonModel.getMobileCountryCode())
            locationParamsJson.put("mobile_network_code", placementJsonModel.getMobileNetworkCode())
            locationParamsJson.put("network", placementJsonModel.getNetworkType())
            locationParamsJson.put("latitude_longitude", placementJsonModel.getLatitudeLongitude())
            locationParamsJson.put("vertical_accuracy", placementJsonModel.getVerticalAccuracy())
            locationParamsJson.put("horizontal_accuracy", placementJsonModel.getHorizontalAccuracy())
            locationParamsJson.put("time_accuracy", placementJsonModel.getTimeAccuracy())
            locationParamsJson.put("carrier", placementJsonModel.getCarrier())
            jsonRequestBody.put("location_params", locationParamsJson)
        }
        locationParams.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting location params to json", it)
        }
        val requestParams = runCatching {
            val requestParamsJson = JSONObject()
            // The test flag is set only when the system property equals "PMN_ENABLED" exactly.
            if (System.getProperty("fairbid.exchange.testEnvironmentConfiguration.pmnTestMode") == "PMN_ENABLED") {
                requestParamsJson.put("demand_test_ad", true)
            }
            requestParamsJson.put("version", "2.2.0-fairbid-android-3.43.0")
            // secure is 1 when the platform forbids cleartext traffic and 0 when it is permitted.
            requestParamsJson.put("secure", if (!FairBidHttpUtils.isCleartextPermitted()) 1 else 0)
            requestParamsJson.put("supported_types_bitwise", placementJsonModel.getSupportedTypesBitwise())
            // Ties the auction to the mediation request's id.
            requestParamsJson.put("ad_request_id", mediationRequest1.getRequestId())
            jsonRequestBody.put("request_params", requestParamsJson)
        }
        requestParams.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting client params to json", it)
        }
        val placementId = placement.getId()
        val unitId = adUnit.id
        val unitParams = runCatching {
            val unitParamsJson = JSONObject()
            unitParamsJson.put("app_version", placementJsonModel.getAppVersion())
            unitParamsJson.put("placement_id", placementId)
            unitParamsJson.put("unit_id", unitId)
            jsonRequestBody.put("unit_params", unitParamsJson)
        }
        unitParams.exceptionOrNull()?.let {
            Logger.error("AuctionRequestBody - Error when converting unit params to json", it)
        }
        val mediationAuctionData = runCatching {
            val mediationAuctionDataJson = JSONObject()
            mediationAuctionDataJson.put(
                "mediation_bids",
                AuctionRequestBody.mediationBids(waterfallAuditResult)
            )
            // pmn_bids comes from the adapters that passed the wait loop, mediation_bids comes
            // from the waterfall audit result, and exchange_data is the constructor map wrapped as
            // a JSONObject.
            mediationAuctionDataJson.put("pmn_bids", AuctionRequestBody.pmnBids(readyProgrammaticSessionInfos))
            mediationAuctionDataJson.put("exchange_data", JSONObject(exchangeData))
            jsonRequestBody.put("mediation_auction_data", mediationAuctionDataJson)
        }
        mediationAuctionData.exceptionOrNull()?.let {
            Logger.error(
                "AuctionRequestBody - Error when converting mediation auction data to json",
                it
            )
        }
        val contextualAdType = placement.getAdType()
        // The time is taken once, so the user session summary is computed against a single moment.
        val contextualTime = System.currentTimeMillis()
        val contextualData = runCatching {
            val contextualDataJson = JSONObject()
            contextualDataJson.put(
                "user_sessions",
                AuctionRequestBody.userSessions(
                    userSessionTracker, contextualAdType, contextualTime
                )
            )
            jsonRequestBody.put("contextual_data", contextualDataJson)
        }
        contextualData.exceptionOrNull()?.let {
            Logger.error(
                "AuctionRequestBody - Error when converting contextual data to json",
                it
            )
        }
        val marketplaceSDKParams = placementJsonModel.getMarketplaceEntry();
        try {
            // Added outside runCatching: a JSONException is logged, and the body is sent without
            // this key.
            jsonRequestBody.put("marketplace_sdk_params", marketplaceSDKParams)
        } catch (e: JSONException) {
            Logger.error("AuctionRequestBody - Error when adding Marketplace SDK params to json", e)
        }

        // For child-directed requests, demand_test_ad is forced to true. It is merged into the
        // existing request_params, or into a new object when that section is missing.
        if (childDirected) {
            try {
                val requestParams = jsonRequestBody.optJSONObject("request_params") ?: JSONObject()
                requestParams.put("demand_test_ad", true)
                jsonRequestBody.put("request_params", requestParams)
            } catch (e: JSONException) {
                Logger.error(
                    "AuctionRequestBody - Error when converting request params to json",
                    e
                )
            }
        }

        val jsonBodyProvider = JsonPostBodyProvider(jsonRequestBody)
        // A non-empty endpoint system property overrides auctionUrl; an unset or empty property
        // keeps it.
        var endpoint = System.getProperty("fairbid.exchange.endpoint")
        if (TextUtils.isEmpty(endpoint)) {
            endpoint = auctionUrl
        }
        val future = timeoutAdapterStartedFuture
        // The handler receives the timeout-wrapped future, which is the same one the listener
        // below watches. Its errorMessage and statusCode are read later in handleAuctionResponse.
        val auctionResponseHandler = AuctionResponseHandler(future)
        logger.log(
            "Requesting ${placement.getAdType().toString().lowercase(Locale.ROOT)} from Fyber Marketplace - $endpoint"
        )
        // Time between the waterfall start and this auction's start. For example, a start at
        // 10_500 after a waterfall start at 10_200 gives 300.
        val auctionRequestFacingLatency = auctionStartTime - waterfallAuditResult.startTimestamp
        analyticsReporter.onAuctionRequest(
            mediationRequest,
            auctionRequestFacingLatency,
            placement,
            waterfallAuditResult,
            marketplaceDisabled
        )
        // The user agent is derived from the same parameters provider that supplied the body
        // values.
        val userAgentProvider = DefaultUserAgentProvider(json)
        // A fallback header is sent only when marketplaceDisabled is true; otherwise no extra
        // headers are added.
        val headers = when (marketplaceDisabled) {
            true -> mapOf(
                "X-FairBid-Fallback" to "true"
            )
            false -> emptyMap()
        }
        // The request is triggered on the shared scheduled executor, so this method does not wait
        // for the reply.
        HttpClient.createHttpConnectionBuilder(endpoint)
            .withResponseHandler(auctionResponseHandler)
            .withPostBodyProvider(jsonBodyProvider)
            .withUserAgentProvider(userAgentProvider)
            .withHeaders(headers)
            .build()
            .trigger(scheduledExecutorService)
        // Fires once the wrapped future settles with a response or an error. It runs
        // handleAuctionResponse on the executor, passing the PMN infos gathered above.
        future.addListener(
            SettableFuture.Listener<AuctionRequestResponse> { response, error ->
                handleAuctionResponse(
                    this,
                    auctionResponseHandler,
                    readyProgrammaticSessionInfos,
                    timeoutSeconds,
                    response,
                    error
                )
            },
            scheduledExecutorService
        )
    }

    companion object {
        /**
         * Builds the bid entry for one programmatic network. If the adapter's test mode info has
         * second equal to true, the adapter may supply a test instance id for this ad type. A null
         * answer falls back to the model's own id, as does test mode being off or absent. Name,
         * programmatic name, app id, session id and instance data are taken from the model and the
         * session info.
         */
        @JvmStatic
        fun createProgrammaticNetworkInfo(
            networkModel: NetworkModel,
            sessionInfo: ProgrammaticSessionInfo,
            networkAdapter: NetworkAdapter,
            adType: Constants.AdType,
        ): ProgrammaticNetworkInfo {
            val testModeInfo = networkAdapter.testModeInfo
            val modelInstanceId = if (testModeInfo?.second == true) {
                networkAdapter.provideTestModePmnInstanceId(
                    adType,
                    networkModel.getInstanceId(),
                ) ?: networkModel.getInstanceId()
            } else {
                networkModel.getInstanceId()
            }
            return ProgrammaticNetworkInfo(
                networkModel.getName(),
                sessionInfo.getProgrammaticName(),
                sessionInfo.getAppId(),
                modelInstanceId,
                sessionInfo.getSessionId(),
                networkModel.instanceData
            )
        }

        /**
         * Notifies listeners through the event bus's main-thread handler, with the placement id in
         * arg1 and the event type in obj. Nothing is sent when no receiver is registered.
         */
        @JvmStatic
        fun postAuctionEvent(placementId: Int, message: AuctionEventType) {
            // 18 is the "auction finished" event
            if (EventBus.hasReceivers(18)) {
                val handler: Handler = EventBus.eventBusMainThread
                val msg = handler.obtainMessage(18)
                msg.arg1 = placementId
                msg.obj = message
                handler.sendMessage(msg)
            }
        }

        /**
         * Turns the settled request into the auction outcome. Three independent checks run in
         * order: response present, error present, and neither. The first two complete
         * auctionResult, while the third only reports analytics. Latency runs from
         * auctionStartTime to now; for example, a start at 5_000 answered at 5_800 gives 800.
         */
        @JvmStatic
        fun handleAuctionResponse(
            auctionRequest: AuctionRequest,
            responseHandler: AuctionResponseHandler,
            pmnBids: List<ProgrammaticNetworkInfo?>,
            timeoutSeconds: Int,
            baseResponse: AuctionRequestResponse?,
            throwable: Throwable?,
        ) {
            val responseTime = System.currentTimeMillis()
            val auctionRequestLatency = responseTime - auctionRequest.auctionStartTime
            // Every response, including 204 and empty bodies, is first reported as a successful
            // HTTP exchange with its status code.
            if (baseResponse != null) {
                auctionRequest.analyticsReporter.onAuctionResponseSuccess(
                    auctionRequest.mediationRequest,
                    auctionRequest.adUnit,
                    auctionRequestLatency,
                    baseResponse.statusCode,
                    auctionRequest.marketplaceDisabled
                )
                // HTTP 204 No Content means no fill. The result is a NoFillAuctionResult spanning
                // start time to response time, not an error.
                if (baseResponse.statusCode == 204) {
                    postAuctionEvent(auctionRequest.placement.getId(), AuctionEventType.NO_FILL)
                    auctionRequest.logger.log("Request success - returned `no fill` response - 204")
                    auctionRequest.analyticsReporter.onAuctionNoFill(
                        auctionRequest.placement,
                        auctionRequest.adUnit,
                        auctionRequest.mediationRequest,
                        auctionRequest.marketplaceDisabled
                    )
                    auctionRequest.auctionResult.set(
                        NoFillAuctionResult(
                            auctionRequest.auctionStartTime,
                            responseTime
                        )
                    )
                } else if (baseResponse.body.length() > 0) {
                    // A non-empty body is parsed into a typed result. An empty body with any other
                    // status falls through to the empty-response branch below.
                    auctionRequest.logger.logFormatted(
                        "Request success - returned status code -> %d - response -> %s",
                        baseResponse.statusCode,
                        baseResponse.body.toString()
                    )
                    val type: ResponseType
                    val urls: TrackingUrls
                    val responseJson: JSONObject? = baseResponse.body
                    val headers = baseResponse.headers
                    val adTypeHeader: String? = headers.get("X-IA-Ad-Type")
                    // The ad type header is read as an integer; a missing, empty or non-numeric
                    // value gives null.
                    val adTypeCode: Int?
                    adTypeCode = if (adTypeHeader.isNullOrEmpty()) {
                        null
                    } else {
                        try {
                            adTypeHeader.toInt()
                        } catch (e: NumberFormatException) {
                            null
                        }
                    }
                    // Maps the code to a response type: 4, 6, 8 and 15 go to DTX, 11 to PMN, 14 to
                    // TMN, and null or anything else to UNKNOWN. For example, header "11" gives
                    // PMN and "x1" gives UNKNOWN.
                    type = when (adTypeCode) {
                        null -> ResponseType.UNKNOWN
                        4, 6, 8, 15 -> ResponseType.DTX
                        11 -> ResponseType.PMN
                        14 -> ResponseType.TMN
                        else -> ResponseType.UNKNOWN
                    }
                    val sessionTimeoutResponseHeader: String? = headers.get("X-IA-SESSION-TIMEOUT")
                    // A missing or non-numeric session timeout header gives null rather than an
                    // error.
                    val finalSessionTimeoutNumber: Long? = sessionTimeoutResponseHeader?.toLongOrNull()
                    if (responseJson == null) {
                        urls = TrackingUrls.NO_TRACKING
                    } else {
                        // optString returns an empty string for a missing key, so absent URLs are
                        // passed on as empty strings.
                        val impressionUrl = responseJson.optString("impression")
                        val clickUrl = responseJson.optString("click")
                        val completionUrl = responseJson.optString("completion")
                        urls = TrackingUrls(impressionUrl, clickUrl, completionUrl)
                    }
                    // A missing auction object or pricing_value gives a price of 0.0.
                    val pricingValue =
                        Utils.getJSONEntryOrEmpty(responseJson, "auction").optDouble("pricing_value", 0.0)
                    // TMN results carry only URLs, price and headers, with no ad markup. All other
                    // types read the ad object.
                    val auctionResponse: AuctionResultBase =
                        if (type == ResponseType.TMN) {
                            TmnResult(
                                urls,
                                pricingValue,
                                type,
                                headers,
                                finalSessionTimeoutNumber,
                                System.currentTimeMillis()
                            )
                        } else {
                            // hasAd records only whether an "ad" key exists. The markup defaults
                            // to an empty string when the ad object or its markup is missing.
                            val hasAd = responseJson!!.has("ad")
                            val auctionStats = responseJson.optJSONObject("auction")
                            val adm = Utils.getJSONEntryOrEmpty(responseJson, "ad").optString("markup", "")
                            if (type == ResponseType.DTX) {
                                DtxResult(
                                    urls,
                                    headers["X-IA-Adomain"],
                                    headers["X-IA-Creative-ID"],
                                    headers["X-IA-Campaign-ID"],
                                    headers["X-IA-AdNetwork"],
                                    pricingValue,
                                    hasAd,
                                    auctionStats,
                                    type,
                                    adm,
                                    headers,
                                    finalSessionTimeoutNumber,
                                    System.currentTimeMillis()
                                )
                            } else if (type == ResponseType.PMN) {
                                // The pmn object is empty when the response has none.
                                val pmn: JSONObject = Utils.getJSONEntryOrEmpty(responseJson, "pmn")
                                PmnResult(
                                    urls,
                                    pmn,
                                    pricingValue,
                                    hasAd,
                                    auctionStats,
                                    type,
                                    adm,
                                    headers,
                                    finalSessionTimeoutNumber,
                                    System.currentTimeMillis()
                                )
                            } else {
                                // Any type other than TMN, DTX and PMN becomes an UnknownResult
                                // holding only a timestamp.
                                UnknownResult(System.currentTimeMillis())
                            }
                        }
                    // Validation is left to the result class, and the message it returns becomes
                    // the error text below.
                    val auctionResultValidation = auctionResponse.validate()
                    if (!auctionResultValidation.isValid()) {
                        // Analytics are sent only for ordinals 0, 2 and 3. Other types post the
                        // error event and fail the future without an analytics report.
                        postAuctionEvent(auctionRequest.placement.getId(), AuctionEventType.ERROR)
                        // Failures are reported by the position of the response type in its enum
                        when (auctionResponse.getResponseType().ordinal) {
                            0 -> {
                                auctionRequest.analyticsReporter.onAuctionPmnResponseFailure(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest,
                                    auctionResponse,
                                    auctionResultValidation.message
                                )
                            }
                            2 -> {
                                auctionRequest.analyticsReporter.onAuctionFmpResponseFailure(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest,
                                    auctionResponse,
                                    auctionResultValidation.message,
                                    auctionRequest.marketplaceDisabled
                                )
                            }
                            3 -> {
                                auctionRequest.analyticsReporter.onAuctionInvalidResponse(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest
                                )
                            }
                        }
                        // The future fails with the validation message, so callers get a
                        // ResponseError instead of a result.
                        auctionRequest.auctionResult.setException(
                            AuctionError.ResponseError(auctionResultValidation.message)
                        )
                    } else {
                        // Marks when fetching begins. It is stored in each result alongside
                        // auctionStartTime.
                        val fetchStartTime = System.currentTimeMillis()
                        postAuctionEvent(auctionRequest.placement.getId(), AuctionEventType.FILL)
                        when (auctionResponse.getResponseType()) {
                            ResponseType.DTX -> {
                                // DTX results keep the raw body and headers together with the
                                // validated price.
                                val networkAdapterArgs = DtxAdData(
                                    baseResponse.body,
                                    baseResponse.headers,
                                    auctionResponse.getPricingValue()
                                )
                                auctionRequest.auctionResult.set(
                                    DtxAuctionResult(
                                        networkAdapterArgs,
                                        auctionRequest.auctionStartTime,
                                        fetchStartTime,
                                        auctionResponse
                                    )
                                )
                            }
                            ResponseType.PMN -> {
                                // A JSON problem while building the ad becomes a ParseError. Any
                                // other exception becomes an UnknownError carrying its message, or
                                // an empty string when it has none. Both cases are reported as PMN
                                // failures.
                                try {
                                    val winningAuction = auctionResponse.getPmnJson()
                                    val adMarkup = auctionResponse.getAdMarkup();
                                    val price = auctionResponse.getPricingValue();
                                    // Builds the programmatic ad from the winning pmn object, the
                                    // markup, the price and the bids sent in this request.
                                    val ad = PMNAd.create(
                                        adMarkup,
                                        winningAuction,
                                        price,
                                        pmnBids
                                    )
                                    auctionRequest.auctionResult.set(
                                        MediationAuctionResult(
                                            ad,
                                            auctionRequest.programmaticNetworks,
                                            auctionRequest.auctionStartTime,
                                            fetchStartTime,
                                            auctionResponse
                                        )
                                    )
                                } catch (e: JSONException) {
                                    auctionRequest.analyticsReporter.onAuctionPmnResponseFailure(
                                        auctionRequest.placement,
                                        auctionRequest.adUnit,
                                        auctionRequest.mediationRequest,
                                        auctionResponse,
                                        "There was a problem parsing the json for a programmatic response"
                                    )
                                    auctionRequest.auctionResult.setException(AuctionError.ParseError())
                                } catch (e: Exception) {
                                    val message: String = e.message.orEmpty()
                                    auctionRequest.analyticsReporter.onAuctionPmnResponseFailure(
                                        auctionRequest.placement,
                                        auctionRequest.adUnit,
                                        auctionRequest.mediationRequest,
                                        auctionResponse,
                                        message
                                    )
                                    auctionRequest.auctionResult.setException(
                                        AuctionError.UnknownError(
                                            message
                                        )
                                    )
                                }
                            }
                            ResponseType.TMN -> {
                                // TMN fills are reported to analytics before the result is set;
                                // DTX and PMN fills are not reported here.
                                auctionRequest.analyticsReporter.onAuctionTmnFillResponse(
                                    auctionRequest.placement,
                                    auctionRequest.adUnit,
                                    auctionRequest.mediationRequest
                                )
                                auctionRequest.auctionResult.set(
                                    TmnAuctionResult(
                                        auctionResponse.getTrackingUrls(),
                                        auctionRequest.auctionStartTime,
                                        fetchStartTime,
                                        auctionResponse
                                    )
                                )
                            }
                            else -> {}
                        }
                    }
                } else {
                    // A non-204 response with an empty body is reported as invalid. It fails the
                    // future with the handler's error message, or an empty string when there is
                    // none.
                    auctionRequest.analyticsReporter.onAuctionInvalidResponse(
                        auctionRequest.placement,
                        auctionRequest.adUnit,
                        auctionRequest.mediationRequest
                    )
                    auctionRequest.logger.logFormatted(
                        "Request finish - returned status code -> %s - empty response",
                        baseResponse.statusCode
                    )
                    val errorMessage: String = responseHandler.errorMessage ?: ""
                    auctionRequest.auctionResult.setException(AuctionError.EmptyResponse(errorMessage))
                }
            }
            // Runs independently of the response branch, so a call carrying both a response and an
            // error goes through both.
            if (throwable != null) {
                if (FutureUtils.isTimeout(throwable)) {
                    auctionRequest.logger.log("Auction request timed out after $timeoutSeconds seconds")
                    // The error's cause is used when present; otherwise a TimeoutException is made
                    // from the error's message.
                    val timeoutException = (throwable.cause ?: TimeoutException(
                        throwable.message
                    )) as TimeoutException
                    // The timeout event and analytics are sent only when setException returns
                    // true.
                    if (auctionRequest.auctionResult.setException(AuctionError.Timeout(timeoutException))) {
                        postAuctionEvent(auctionRequest.placement.getId(), AuctionEventType.TIMEOUT)
                        auctionRequest.analyticsReporter.onAuctionRequestTimeout(
                            auctionRequest.mediationRequest,
                            auctionRequest.adUnit,
                            auctionRequestLatency,
                            timeoutSeconds,
                            auctionRequest.marketplaceDisabled
                        )
                    }
                } else {
                    auctionRequest.logger.logFormatted(
                        "Auction - exception performing the request %s",
                        throwable.localizedMessage
                    )
                    // Follows the same setException guard as the timeout path, and the analytics
                    // call chosen below depends on the cause's type.
                    if (auctionRequest.auctionResult.setException(AuctionError.create(throwable))) {
                        postAuctionEvent(auctionRequest.placement.getId(), AuctionEventType.ERROR)
                        val cause: Throwable? = throwable.cause
                        // A response exception reports its own status code and message.
                        if (cause is AuctionResponseException) {
                            auctionRequest.analyticsReporter.onAuctionResponseError(
                                auctionRequest.placement,
                                auctionRequest.adUnit,
                                auctionRequest.mediationRequest,
                                auctionRequest.auctionStartTime,
                                cause.statusCode,
                                cause.message.orEmpty(),
                                auctionRequest.marketplaceDisabled
                            )
                        } else if (cause is AuctionBodyParseException) {
                            // A body that failed to parse still counts as a successful HTTP
                            // exchange with its status code, and is then reported as an invalid
                            // response.
                            auctionRequest.analyticsReporter.onAuctionResponseSuccess(
                                auctionRequest.mediationRequest,
                                auctionRequest.adUnit,
                                auctionRequestLatency,
                                cause.statusCode,
                                auctionRequest.marketplaceDisabled
                            )
                            auctionRequest.analyticsReporter.onAuctionInvalidResponse(
                                auctionRequest.placement,
                                auctionRequest.adUnit,
                                auctionRequest.mediationRequest
                            )
                        } else {
                            // Other errors use the status code captured by the response handler
                            // and the outer error's message.
                            auctionRequest.analyticsReporter.onAuctionResponseError(
                                auctionRequest.placement,
                                auctionRequest.adUnit,
                                auctionRequest.mediationRequest,
                                auctionRequest.auctionStartTime,
                                responseHandler.statusCode,
                                throwable.message.orEmpty(),
                                auctionRequest.marketplaceDisabled
                            )
                        }
                    }
                }
            }
            // When the listener receives neither a response nor an error, only an error report is
            // sent, using the handler's status code and message. auctionResult is not touched
            // here.
            if (baseResponse == null && throwable == null) {
                val message: String = responseHandler.errorMessage!!
                auctionRequest.analyticsReporter.onAuctionResponseError(
                    auctionRequest.placement,
                    auctionRequest.adUnit,
                    auctionRequest.mediationRequest,
                    auctionRequest.auctionStartTime,
                    responseHandler.statusCode,
                    message,
                    auctionRequest.marketplaceDisabled
                )
            }
        }
    }
}
