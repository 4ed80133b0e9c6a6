/*
 * Runs a fallback exchange auction for one placement and later loads the ad it won. startAuction
 * builds an AuctionRequest around exchangeFuture, and onExchangeFetched picks FILL or NO_FILL from
 * the auction's result. load checks for FILL, reads the result back through getFallback and calls
 * requestAuction, which drives LOADING to LOADED or NOT_LOADED through a MarketplaceAuctionRunner.
 * Every state change passes through stateProperty, whose StateObserver checks it against the
 * current state's allowedTransitions and notifies the listeners. Future callbacks run on
 * executorService, while load blocks its caller until the marketplace result arrives.
 */
package com.fyber.offerwall;

import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.TrackingIDsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import ads.cache.interstitial.FairBidAdvertisingState;
import ads.cache.interstitial.ScreenUtils;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.properties.ObservableProperty;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import com.fyber.fairbid.internal.SdkConfigs;
import com.fyber.fairbid.internal.SdkServices;
import ads.cache.interstitial.AdLabelFormatter;
import ads.cache.interstitial.AdUnit;
import ads.cache.interstitial.SdkConfiguration;
import core.AuctionResult;
import core.ComponentLogger;
import core.DtxAuctionResult;
import core.PrivacyStore;
import kotlin.Result;

/**
 * Fallback exchange auction for one placement. The state moves INITIALIZED → REQUESTING → FILL or
 * NO_FILL, then LOADING → LOADED or NOT_LOADED. Every change passes through StateObserver, which
 * can refuse it.
 */
public final class DefaultExchangeFallback implements ExchangeFallback {
    /**
     * delegatedProperties[0] describes the "state" property. It is passed on every stateProperty
     * read and write.
     */
    public static final KProperty[] delegatedProperties = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(DefaultExchangeFallback.class,
                    "state",
                    "getState()Lcom/fyber/fairbid/internal"
                    + "/fallback/ExchangeFallback$State;",
                    0))
    };

    /**
     * These collaborators are fixed at construction and never replaced; the auction, the
     * marketplace load and the expiration lookup all read them.
     */
    public final Placement placement;
    public final AdUnit adUnit;
    public final MediationConfig mediationConfig;
    public final MediationRequest originalMediationRequest;
    public final Utils.ClockHelper clockHelper;
    public final MediationEventReporter analyticsReporter;
    public final AdapterPool adapterPool;
    /**
     * Both future listeners run on this executor, and it is also handed to the AuctionRequest and
     * the MarketplaceAuctionRunner.
     */
    public final ScheduledExecutorService executorService;
    public final IdUtils idUtils;
    public final TrackingIDsUtils trackingIDsUtils;
    public final PrivacyStore privacyStore;
    public final ScreenUtils screenUtils;
    public final UserSessionTracker userSessionTracker;
    public final FetchResult.Factory fetchResultFactory;
    public final ExpirationManager expirationManager;

    /**
     * Listeners are notified only of transitions StateObserver allows, synchronously on whichever
     * thread calls setState.
     */
    public final ArrayList listeners = new ArrayList();
    /**
     * This is the only holder of the state. It starts at INITIALIZED, and getState and setState
     * both go through it with delegatedProperties[0].
     */
    public final StateObserver stateProperty = new StateObserver(this);

    public final MediationRequest mediationRequest;
    /**
     * Handed to the AuctionRequest in startAuction; getFallback and getPrice read it without
     * blocking and return null until it holds a result.
     */
    public final SettableFuture<AuctionResult> exchangeFuture;

    public DefaultExchangeFallback(Placement placement,
            AdUnit adUnit,
            MediationConfig mediationConfig,
            MediationRequest originalMediationRequest,
            Utils.ClockHelper clockHelper,
            MediationEventReporter analyticsReporter,
            AdapterPool adapterPool,
            ScheduledExecutorService executorService,
            IdUtils idUtils,
            TrackingIDsUtils trackingIDsUtils,
            PrivacyStore privacyStore,
            ScreenUtils screenUtils,
            UserSessionTracker userSessionTracker,
            FetchResult.Factory fetchResultFactory,
            ExpirationManager expirationManager) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.mediationConfig = mediationConfig;
        this.originalMediationRequest = originalMediationRequest;
        this.clockHelper = clockHelper;
        this.analyticsReporter = analyticsReporter;
        this.adapterPool = adapterPool;
        this.executorService = executorService;
        this.idUtils = idUtils;
        this.trackingIDsUtils = trackingIDsUtils;
        this.privacyStore = privacyStore;
        this.screenUtils = screenUtils;
        this.userSessionTracker = userSessionTracker;
        this.fetchResultFactory = fetchResultFactory;
        this.expirationManager = expirationManager;

        // The auction runs with this separate request. The waterfall audit below uses
        // originalMediationRequest.
        this.mediationRequest = new MediationRequest(originalMediationRequest);

        // The future is created empty here rather than in startAuction, so it exists before any
        // auction and its readers never meet a null field.
        SettableFuture<AuctionResult> future = SettableFuture.create();
        exchangeFuture = future;
    }

    @Override
    public final void removeListener(ExchangeFallback.Listener listener) {
        // StateObserver iterates over a copy of this list, so a listener may remove itself from
        // inside onStateChanged without disturbing the loop.
        listeners.remove(listener);
    }

    @Override
    public final DtxAuctionResult getFallback() {
        AuctionResult adResult = (AuctionResult) FutureUtils.getNow(exchangeFuture, (Boolean) null);
        // Returns null unless the completed auction result is an ExchangeAdResult.
        return adResult instanceof DtxAuctionResult ? (DtxAuctionResult) adResult : null;
    }

    @Override
    public final State getState() {
        // A new state is stored only after beforeChange accepts it and has notified the listeners,
        // so a listener reading this inside onStateChanged still gets the old state.
        return (State) stateProperty.getValue(this, delegatedProperties[0]);
    }

    @Override
    public final Double getPrice() {
        AuctionResult adResult = (AuctionResult) FutureUtils.getNow(exchangeFuture, (Boolean) null);
        Double r = null;
        // Any non-null result counts here, while getFallback also needs a DtxAuctionResult. A
        // result of another type therefore still has a price, even though getFallback returns null
        // for it.
        if (adResult != null) {
            AnalyticsManager analytics = adResult.getAnalyticsManager();
            // The price is null while there is no result, and 0.0 when the result has no
            // analytics.
            r = analytics != null ? analytics.getPricingValue() : 0.0d;
        }

        return r;
    }

    @Override
    public final boolean isFilled() {
        // requestAuction moves the state on to LOADING, after which this is false, so load does
        // its work only while the state is still FILL.
        return getState() == State.FILL;
    }

    @Override
    public final void startAuction() {
        // Only the first call from INITIALIZED starts an auction. Later calls, in any other state,
        // return without doing anything.
        if (getState() != State.INITIALIZED) {
            return;
        }

        // A fresh logger is made for each auction, labelled from this placement.
        ComponentLogger auctionAgentHandle = new ComponentLogger(
                "FallbackAuctionAgent",
                this,
                new AdLabelFormatter(this.placement));

        // The auction uses the copied mediationRequest, the exchange data from mediationConfig and
        // exchangeFuture; the empty list and the true and false flags are the same on every call.
        AuctionRequest auctionRequest = new AuctionRequest(
                mediationRequest,
                CollectionsKt.emptyList(),
                this.placement,
                this.adUnit,
                this.mediationConfig.getExchangeData(),
                this.adapterPool,
                this.executorService,
                this.clockHelper,
                this.idUtils,
                this.analyticsReporter,
                true,
                false,
                auctionAgentHandle,
                exchangeFuture);

        Logger.debug("ExchangeFallback - FallbackAuctionAgent (" + auctionRequest + ") "
                + "created  for placement - " + this.placement.getName()
                + "(id: " + this.placement.getId() + ")");

        // REQUESTING is set before the request is issued, so listeners see it before any FILL or
        // NO_FILL.
        setState(State.REQUESTING);

        SdkConfiguration sdkConfiguration = mediationConfig.getSdkConfiguration();
        // Read only for its disable_marketplace setting, looked up for this placement's ad type.
        AdTypeConfig adTypeConfig = SdkConfigs.forAdType(
                placement.getAdType(),
                sdkConfiguration);

        // Read only for whether the advertising id is disabled, which goes to the auction as its
        // last argument.
        FairBidAdvertisingState advertisingState = SdkServices.components.getAdvertisingState();

        // One timestamp is used for both time arguments, so the audit starts with equal values.
        long currentTimeMillis = System.currentTimeMillis();
        // The audit object is handed to the auction request and not kept by this class.
        WaterfallAuditResult waterfallAuditResult = new WaterfallAuditResult(
                placement,
                adUnit,
                originalMediationRequest,
                currentTimeMillis,
                currentTimeMillis);

        // The timeout falls back to 5 when the ad unit has no "auction_request_timeout" setting.
        // Marketplace stays enabled unless "disable_marketplace" is set.
        SettableFuture settableFuture = auctionRequest.requestAuction(
                adUnit.url,
                ((Number) adUnit.config.get$fairbid_sdk_release(
                        "auction_request_timeout",
                        5)).intValue(),
                waterfallAuditResult,
                adTypeConfig.get$fairbid_sdk_release(
                        "disable_marketplace",
                        Boolean.FALSE).booleanValue(),
                userSessionTracker,
                trackingIDsUtils,
                privacyStore,
                advertisingState.isAdvertisingIdDisabled());

        // The result is handled on executorService, not on the thread that completes the auction
        // future.
        SettableFuture.Listener<AuctionResult> listener = (result, error) -> onExchangeFetched(result, error);
        // startAuction returns right after this with the state at REQUESTING. FILL or NO_FILL
        // arrives later from onExchangeFetched, so callers must wait through listeners or getState
        // instead of checking the state on return.
        settableFuture.addListener(listener, this.executorService);
    }

    /**
     * The returned future always completes with a value: the NetworkResult on a successful fetch,
     * null otherwise. Errors end in NOT_LOADED and null, never in an exceptional completion.
     */
    public final SettableFuture requestAuction(MediationRequest request, DtxAuctionResult exchangeAdResult) {
        // A new future is made for each call, and only the listener below completes it.
        SettableFuture resultFuture = SettableFuture.create();
        // No state check comes before this. When LOADING is not allowed from the current state,
        // setState drops it, the load still runs, and the later LOADED or NOT_LOADED is checked
        // against the unchanged state.
        setState(State.LOADING);

        // The runner gets the request passed in by the caller, not mediationRequest, and a logger
        // labelled from this placement.
        MarketplaceAuctionRunner auctionRunner = new MarketplaceAuctionRunner(
                this.placement,
                this.adUnit,
                request,
                this.adapterPool,
                this.screenUtils,
                this.fetchResultFactory,
                this.analyticsReporter,
                this.clockHelper,
                this.executorService,
                true,
                new ComponentLogger(
                        "AuctionAgent Fallback",
                        this,
                        new AdLabelFormatter(this.placement)));

        SettableFuture<NetworkResult> networkLoadedFuture = auctionRunner.run(exchangeAdResult);
        SettableFuture.Listener<NetworkResult> networkLoadedListener = (networkResult, error) -> {
            // There are three outcomes. A result whose fetch succeeded gives LOADED and the
            // result. A result whose fetch failed gives NOT_LOADED and null. No result at all
            // gives NOT_LOADED and null.
            if (networkResult != null) {
                if (networkResult.getFetchResult().isSuccess()) {
                    // The state is set before the future completes, so a thread woken from get()
                    // in load finds the state already updated.
                    setState(State.LOADED);
                    resultFuture.set(networkResult);
                } else {
                    setState(State.NOT_LOADED);
                    StringBuilder sb = new StringBuilder("ExchangeFallback - Exchange Fallback");
                    sb.append(" fill loaded successfully but no fill - ");

                    FetchFailure fetchFailure = networkResult.getFetchResult().getFetchFailure();
                    // With no FetchFailure the message is null, and StringBuilder appends the text
                    // null to the log line.
                    String message = fetchFailure != null ? fetchFailure.getMessage() : null;
                    sb.append(message);

                    Logger.debug(sb.toString());
                    resultFuture.set(null);
                }
            } else {
                StringBuilder sb = new StringBuilder("ExchangeFallback - Exchange Fallback");
                sb.append(" fill load error - ");
                sb.append(error != null ? error.getMessage() : null);
                Logger.debug(sb.toString());

                setState(State.NOT_LOADED);
                resultFuture.set(null);
            }
        };

        // The listener runs on executorService rather than on the thread that completes
        // networkLoadedFuture.
        networkLoadedFuture.addListener(networkLoadedListener, this.executorService);

        return resultFuture;
    }

    /**
     * Anything but an ExchangeAdResult becomes NO_FILL, including a null result with an error. The
     * throwable is not examined.
     */
    private void onExchangeFetched(AuctionResult exchangeNetworkResult, Throwable throwable) {
        State state;
        if (exchangeNetworkResult instanceof DtxAuctionResult) {
            // An expiration listener is attached only when the manager has an Expiration for this
            // exchange id.
            Expiration exchangeExpiration = this.expirationManager.getExpiration(((DtxAuctionResult) exchangeNetworkResult).exchangeId);
            if (exchangeExpiration != null) {
                exchangeExpiration.setListener(new ExchangeFallbackExpirationListener(this));
            }

            state = State.FILL;
        } else {
            Logger.debug("This was not a DTX response, something is \uD83D\uDC21");
            state = State.NO_FILL;
        }

        // The state is set once, after both branches, so the expiration listener is attached
        // before the listeners hear of FILL.
        setState(state);
    }

    /**
     * This blocks the calling thread on marketplaceFuture.get() until the marketplace load
     * finishes. It returns null when not in FILL, when there is no fallback, on no fill, or on any
     * thrown error.
     */
    @Override
    public final NetworkResult load(MediationRequest loaderMediationRequest,
            Function1<? super AuctionResult, Unit> actionBeforeLoad) {
        Object exchangeAdResult = null;

        // Any state but FILL skips straight to returning null.
        if (isFilled()) {
            Logger.debug("ExchangeFallback - There's an exchange fallback fill"
                    + ", let's load it...");

            Object outcome;
            try {
                // This read does not block. When exchangeFuture holds no DtxAuctionResult, the
                // fallback is null and the method returns null without calling actionBeforeLoad.
                DtxAuctionResult fallback = getFallback();
                NetworkResult networkResult;
                if (fallback != null) {
                    // actionBeforeLoad sees the fallback before loading starts. If it throws, the
                    // load is skipped and null is returned.
                    actionBeforeLoad.invoke(fallback);
                    // Loads with the loader's request rather than the one the auction used.
                    SettableFuture marketplaceFuture = requestAuction(loaderMediationRequest, fallback);
                    // Blocks until the listener in requestAuction completes the future with a
                    // NetworkResult or null; an interrupt or any other throwable goes to the catch
                    // below.
                    networkResult = (NetworkResult) marketplaceFuture.get();
                } else {
                    networkResult = null;
                }
                outcome = networkResult;
            } catch (Throwable th) {
                // Kotlin's createFailure wraps the throwable in a Result.Failure, so from here
                // outcome is a NetworkResult, null or a Failure.
                outcome = ResultKt.createFailure(th);
            }

            // The throwable is used only to decide whether to log; its message is not written.
            Throwable error = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
            if (error != null) {
                Logger.debug("ExchangeFallback - Failed to load the"
                        + " exchange fallback markup");
            }

            // Failures are logged above and then collapse to null, so callers cannot tell an error
            // from no fill.
            if (outcome instanceof Result.Failure) {
                outcome = null;
            }

            // Failures were replaced by null above, so this cast sees only a NetworkResult or
            // null.
            exchangeAdResult = (NetworkResult) outcome;
        }

        return (NetworkResult) exchangeAdResult;
    }

    /**
     * A transition the current state does not allow is dropped without notice, and the state keeps
     * its old value.
     */
    public final void setState(State state) {
        this.stateProperty.setValue(this, delegatedProperties[0], state);
    }

    /**
     * A Kotlin ObservableProperty subclass that overrides only beforeChange; a false return there
     * leaves the stored value untouched.
     */
    public static final class StateObserver extends ObservableProperty {
        public final DefaultExchangeFallback owner;

        public StateObserver(DefaultExchangeFallback exchangeFallback) {
            // Every instance begins at INITIALIZED, the only state startAuction acts from.
            super(State.INITIALIZED);
            this.owner = exchangeFallback;
        }

        @Override
        public final boolean beforeChange(KProperty property, Object oldValue, Object newValue) {
            State nextState = (State) newValue;
            State currentState = (State) oldValue;
            // contains compares with equals over the current state's allowedTransitions array.
            // From INITIALIZED, for example, REQUESTING passes, so startAuction's change takes
            // effect.
            boolean isTransitionAllowed = ArraysKt.contains(
                    currentState.allowedTransitions, nextState);
            if (isTransitionAllowed) {
                Logger.debug("FallbackAuction [" + currentState + "] to [" + nextState + "]");

                // Working on a copy means listeners added or removed during notification do not
                // change this round.
                Iterable<ExchangeFallback.Listener> iterable = CollectionsKt.toList(
                        owner.listeners);
                for (ExchangeFallback.Listener listener : iterable) {
                    listener.onStateChanged(currentState, nextState);
                }
            }
            return isTransitionAllowed;
        }
    }

}
