/*
 * Drives the display of one placement's ad: it shows the request winner on its network adapter and
 * watches that display for a display event, an activity start or a timeout. When the winner cannot
 * be shown, it walks an ordered list of fallback modes. Events from the first network display that
 * succeeds are forwarded, through bindDisplay, into a single BillableAdDisplay that callers
 * observe. Callbacks run on the shared executor and share showSource, winningResult and
 * pricingInfo, which are replaced when a fallback is adopted; the showStarted and fallbackStarted
 * flags let binding and fallback start happen at most once. The two mode lists built in the
 * constructor fix the order in which exchange and waterfall fallbacks are tried.
 */
package com.fyber.offerwall;

import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.common.concurrency.FutureUtils;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.EventStream;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.cache.interstitial.FallbackAvailableCallback;
import ads.cache.interstitial.ShowSuccessTimestampDelegate;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import core.DtxAuctionResult;

public final class PlacementShow {

    /**
     * Result of the placement request; it supplies the ad type, placement, mediation request,
     * exchange fallback, waterfall audit and fallback source consulted throughout.
     */
    public final PlacementRequestResult placementRequest;

    public final long timeoutMs;

    public final Utils.ClockHelper clock;

    /**
     * Runs every listener and future binding registered here, and also runs the exchange fallback
     * check.
     */
    public final ScheduledExecutorService executor;
    public final ShowOptions showOptions;

    /**
     * Display handed to callers; bindDisplay copies its billable-impression flag from the first
     * bound network display and pipes that display's futures and event streams into it.
     */
    public final BillableAdDisplay adDisplay;

    /**
     * Holds the time of a successful show; it starts at -1L and is written through setValue with
     * the properties[0] descriptor.
     */
    public final ShowSuccessTimestampDelegate showSuccessTimestampDelegate;

    /**
     * Starts as REQUEST_WINNER and switches to EXCHANGE_FALLBACK or WATERFALL_FALLBACK when a
     * fallback is adopted.
     */
    public ShowSource showSource;

    /**
     * Network result currently chosen for display; it is replaced together with pricingInfo
     * whenever a fallback is adopted.
     */
    public NetworkResult winningResult;

    public AnalyticsManager pricingInfo;

    /**
     * Guards bindDisplay so that only the first network display to succeed or start an activity
     * gets bound.
     */
    public final AtomicBoolean showStarted;

    /**
     * Set by the first failure of the request winner that starts a fallback, so a second one does not.
     */
    public final AtomicBoolean fallbackStarted;

    /**
     * Order used by the PRICE mode: exchange first when its price is at least the waterfall audit
     * winner's price, otherwise waterfall first. When there is no exchange fallback or no price,
     * the list holds only the waterfall.
     */
    public final List<FallbackMode> primaryFallbackModes;
    /**
     * Order tried when the request winner fails, chosen from the winner's ad unit type.
     */
    public final List<FallbackMode> secondaryFallbackModes;

    public PlacementShow(
            final PlacementRequestResult placementRequestResult,
            final long timeoutMs,
            final Utils.ClockHelper clockHelper,
            final ScheduledThreadPoolExecutor executorService,
            final ShowOptions showOptions
    ) {
        super();
        placementRequest = placementRequestResult;
        this.timeoutMs = timeoutMs;
        clock = clockHelper;
        executor = executorService;
        this.showOptions = showOptions;
        UUID.randomUUID().toString();
        adDisplay = new BillableAdDisplay();
        showSuccessTimestampDelegate = new ShowSuccessTimestampDelegate(-1L, this);
        showSource = ShowSource.REQUEST_WINNER;
        winningResult = placementRequestResult.getNetworkResult();
        pricingInfo = placementRequestResult.getAnalyticsManager();
        showStarted = new AtomicBoolean(false);
        fallbackStarted = new AtomicBoolean(false);
        List<FallbackMode> list;
        ExchangeFallback exchangeFallback;
        exchangeFallback = placementRequestResult.getExchangeFallback();
        // With no exchange fallback, or an exchange fallback without a price, only the waterfall
        // can lead.
        if (exchangeFallback == null) {
            list = CollectionsKt.listOf(FallbackMode.WATERFALL);
        } else {
            Number winnerPrice = exchangeFallback.getPrice();
            if (winnerPrice == null) {
                list = CollectionsKt.listOf(FallbackMode.WATERFALL);
            } else {
                WaterfallAuditResult auditResult = placementRequestResult.getWaterfallResult();
                NetworkResult auditWinner = auditResult != null ? auditResult.getWinner() : null;
                // Example: an exchange price of 2.0 against an audit winner priced 1.5 gives 0.5,
                // so exchange goes first; 2.0 against 2.5 gives -0.5, so waterfall goes first. A
                // missing audit or audit winner counts as 0.0, so any non-negative exchange price
                // leads.
                double difference = winnerPrice.doubleValue()
                        - (auditWinner != null ? auditWinner.getPricingValue() : 0.0d);
                list = difference >= 0.0d ?
                        CollectionsKt.listOf(new FallbackMode[]{FallbackMode.EXCHANGE, FallbackMode.WATERFALL}) :
                        CollectionsKt.listOf(new FallbackMode[]{FallbackMode.WATERFALL, FallbackMode.EXCHANGE});
                if (list == null) {
                    list = CollectionsKt.listOf(FallbackMode.WATERFALL);
                }
            }
        }
        primaryFallbackModes = list;
        // A waterfall winner retries the waterfall first and an exchange winner the exchange
        // first. A PRICE winner defers to primaryFallbackModes through tryFallback, and any other
        // mode leaves the secondary list empty.
        switch (getWinnerMode()) {
            case WATERFALL:
                list = CollectionsKt.listOf(new FallbackMode[]{FallbackMode.WATERFALL, FallbackMode.EXCHANGE});
                break;

            case EXCHANGE:
                list = CollectionsKt.listOf(new FallbackMode[]{FallbackMode.EXCHANGE, FallbackMode.WATERFALL});
                break;

            case PRICE:
                list = CollectionsKt.listOf(FallbackMode.PRICE);
                break;

            default:
                list = CollectionsKt.emptyList();
                break;
        }
        secondaryFallbackModes = list;
    }

    /**
     * Listener on the bound adDisplay's adDisplayed future. A TRUE result records the current time
     * as the show success timestamp; false, null or a failure completes the caller-facing close
     * listener with false instead.
     */
    public static final void onShowSuccessResult(PlacementShow placementShow, Boolean isReported, Throwable th) {
        if (Boolean.TRUE.equals(isReported)) {
            placementShow.showSuccessTimestampDelegate.setValue(
                    placementShow, properties[0], System.currentTimeMillis());
        } else {
            placementShow.adDisplay.closeListener.set(false);
        }
    }

    /**
     * Runs when the combined wait for the first display event and the activity start completes.
     * Only a timeout exception counts; any other outcome, including normal completion, is treated
     * as a canceled timeout and nothing is sent.
     */
    public static final void onDisplayTimeout(
            PlacementShow placementShow,
            AdDisplay networkAdDisplay,
            int timeoutSeconds,
            Boolean displayEventReceived,
            Throwable throwable
    ) {
        if (throwable == null || !FutureUtils.isTimeoutException(throwable)) {
            Logger.debug("PlacementShow - Display timeout has been canceled");
            return;
        }

        // On timeout a DisplayResult built from the timeout seconds is pushed onto the network
        // display's own event stream, the stream onDisplayEvent listens to.
        networkAdDisplay.displayEventStream.sendEvent(new DisplayResult(timeoutSeconds));
    }

    /**
     * Runs on the executor. It loads the exchange fallback for the request's mediation request and
     * passes an ExchangeFallbackCallback, which reports the attempt. A null or unsuccessful result
     * drops the head mode and continues with the rest of fallbackModes. A successful fetch makes
     * that result the winner, with the fallback auction's analytics manager, or a fresh
     * timestamped one, as pricing, and hands it to onFallbackAvailable.
     */
    public static final void checkExchangeFallback(
            ExchangeFallback exchangeFallback,
            PlacementShow placementShow,
            Function3 onFallbackAttempt,
            Function1 onFallbackAvailable,
            List fallbackModes,
            MediationRequest mediationRequest
    ) {
        Logger.debug("PlacementShow - Checking exchange fallback");
        NetworkResult result = exchangeFallback.load(placementShow.placementRequest.getMediationRequest(),
                new ExchangeFallbackCallback(placementShow, onFallbackAttempt));
        if (result == null) {
            placementShow.tryFallback(CollectionsKt.drop(fallbackModes, 1), mediationRequest,
                    onFallbackAttempt, onFallbackAvailable);
            return;
        }

        if (result.getFetchResult().isSuccess()) {
            // showSource, winningResult and pricingInfo are all set before onFallbackAvailable
            // runs, so the callback sees the adopted fallback.
            placementShow.showSource = ShowSource.EXCHANGE_FALLBACK;
            DtxAuctionResult fallbackInfo = exchangeFallback.getFallback();

            AnalyticsManager fallbackAnalyticsManager;
            if (fallbackInfo == null) {
                fallbackAnalyticsManager = null;
            } else {
                fallbackAnalyticsManager = fallbackInfo.analyticsManager;
            }
            if (fallbackAnalyticsManager == null) {
                fallbackAnalyticsManager = new AnalyticsManager.Timestamped(System.currentTimeMillis());
            }

            placementShow.winningResult = result;
            placementShow.pricingInfo = fallbackAnalyticsManager;
            Logger.debug("PlacementShow - Exchange fallback is available, proceeding...");
            onFallbackAvailable.invoke(result);
            return;
        }

        placementShow.tryFallback(CollectionsKt.drop(fallbackModes, 1), mediationRequest,
                onFallbackAttempt, onFallbackAvailable);
    }

    /**
     * Listener on the network display's activity-started future. A null or blank activity name
     * means no activity appeared. In that case the secondary modes are tried with a
     * FallbackAvailableCallback, but only while the request winner is the source and only if no
     * fallback has started yet. A named activity binds the network display to adDisplay.
     */
    public static final void onActivityStarted(
            PlacementShow placementShow,
            AdDisplay networkAdDisplay,
            ShowSource showSource,
            MediationRequest mediationRequest,
            Function0 onWillShowAction,
            Function3 onFallbackAttempt,
            String activityName,
            Throwable throwable
    ) {
        if (activityName == null || StringsKt.isBlank(activityName)) {
            if (showSource != ShowSource.REQUEST_WINNER || !placementShow.fallbackStarted.compareAndSet(false, true)) {
                return;
            }

            Logger.debug("PlacementShow - The placement request winner cannot be shown, trying to fallback...");
            placementShow.tryFallback(placementShow.secondaryFallbackModes, mediationRequest, onFallbackAttempt,
                    new FallbackAvailableCallback(placementShow, onWillShowAction, networkAdDisplay));
            return;
        }

        // Binding here completes the display wait, so the timeout listener sees no timeout
        // exception and only logs the cancellation.
        placementShow.bindDisplay(networkAdDisplay);
        Logger.debug(
        "PlacementShow - Activity [" + activityName + "] has been detected, canceling display timeout..."
        );
    }

    /**
     * Listener on the first display event. The fallback branch runs when the event is neither a
     * success nor a TIMEOUT error, and a null event lands there too. Example: a failed result with
     * a non-timeout error while showing the request winner first reports the failure through
     * onFailToShowRequestWinnerAction, then starts the secondary fallback unless one already
     * began. A success or a TIMEOUT error binds the network display instead.
     */
    public static final void onDisplayEvent(
            PlacementShow placementShow,
            AdDisplay networkAdDisplay,
            ShowSource showSource,
            MediationRequest mediationRequest,
            Function0 onWillShowAction,
            Function3 onFallbackAttempt,
            Function2 onFailToShowRequestWinnerAction,
            DisplayResult displayResult,
            Throwable throwable
    ) {
        if (!(displayResult != null && displayResult.isSuccess()) &&
                (displayResult == null || displayResult.getError() == null ||
                        displayResult.getError().getErrorType() != DisplayResult.ErrorType.TIMEOUT)) {
            // Failures of a display that is already a fallback end here, so a fallback never
            // chains into another fallback from this listener.
            if (showSource != ShowSource.REQUEST_WINNER) {
                return;
            }

            // A null event skips the failure report but can still start the fallback.
            if (displayResult != null && !displayResult.isSuccess()) {
                onFailToShowRequestWinnerAction.invoke(placementShow, displayResult);
            }
            if (!placementShow.fallbackStarted.compareAndSet(false, true)) {
                return;
            }

            Logger.debug("PlacementShow - The placement request winner cannot be shown, trying to fallback...");
            placementShow.tryFallback(placementShow.secondaryFallbackModes, mediationRequest, onFallbackAttempt,
                    new FallbackAvailableCallback(placementShow, onWillShowAction, networkAdDisplay));
            return;
        }

        placementShow.bindDisplay(networkAdDisplay);
    }

    /**
     * Listener on the network display's adDisplayed future; a TRUE result records the show success
     * time. Unlike onShowSuccessResult, it leaves the close listener untouched on any other
     * result.
     */
    public static final void onAdDisplayedResult(PlacementShow placementShow, Boolean isDisplayed, Throwable throwable) {
        if (Boolean.TRUE.equals(isDisplayed)) {
            placementShow.showSuccessTimestampDelegate.setValue(
                    placementShow, properties[0], System.currentTimeMillis());
        }
    }

    /**
     * Throws IllegalStateException when the result has no adapter, before onWillShow runs.
     * Otherwise onWillShow runs before the adapter's show call, which receives the model's ad
     * type, its instance id and this object, and the adapter's display is returned.
     */
    public final AdDisplay showOnNetwork(NetworkResult networkResult, Function0<Unit> onWillShow) {
        NetworkAdapter networkAdapter = networkResult.getNetworkAdapter();
        if (networkAdapter == null) {
            throw new IllegalStateException("PlacementShow - attempting to show an ad on a network that was not started successfully");
        }
        onWillShow.invoke();

        Logger.info("Winner - Network: " + networkAdapter.getMarketingName());
        Logger.info("PlacementShow - calling network show on adapter: " + networkResult.getNetworkAdapter().getMarketingName());

        NetworkModel networkModel = networkResult.getNetworkModel();
        AdDisplay show = networkAdapter.show(networkModel.adType, networkModel.getInstanceId(), this);
        return show;
    }

    public final Constants.AdType getAdType() {
        return placementRequest.getAdType();
    }

    /**
     * Only the first call binds; later calls, such as from the second of the activity and display
     * checks, do nothing. It copies the billable-impression support flag from the network display.
     * It then binds the adDisplayed, close, reward, ad metadata and billable impression futures
     * and the display and click event streams onto adDisplay on the executor, and finally listens
     * on adDisplay's adDisplayed future to record success.
     */
    public final void bindDisplay(AdDisplay networkAdDisplay) {
        if (showStarted.compareAndSet(false, true)) {
            adDisplay.billableImpressionSupported = networkAdDisplay.supportsBillableImpressionCallback();

            SettableFuture<Boolean> networkAdDisplayedListener = networkAdDisplay.adDisplayedListener;
            SettableFuture<Boolean> adDisplayedListener = adDisplay.adDisplayedListener;
            FutureUtils.bind(networkAdDisplayedListener, adDisplayedListener, executor);
            EventStream.bind(networkAdDisplay.displayEventStream, adDisplay.displayEventStream, executor);
            EventStream.bind(networkAdDisplay.clickEventStream, adDisplay.clickEventStream, executor);

            SettableFuture<Boolean> networkCloseListener = networkAdDisplay.closeListener;
            SettableFuture<Boolean> closeListener = adDisplay.closeListener;
            FutureUtils.bind(networkCloseListener, closeListener, executor);

            SettableFuture networkRewardListener = networkAdDisplay.rewardListener;
            SettableFuture rewardListener = adDisplay.rewardListener;
            FutureUtils.bind(networkRewardListener, rewardListener, executor);

            SettableFuture networkReportAdMetadataListener = networkAdDisplay.reportAdMetadataListener;
            SettableFuture reportAdMetadataListener = adDisplay.reportAdMetadataListener;
            FutureUtils.bind(networkReportAdMetadataListener, reportAdMetadataListener, executor);

            SettableFuture networkBillableImpressionListener = networkAdDisplay.billableImpressionListener;
            SettableFuture billableImpressionListener = adDisplay.billableImpressionListener;
            FutureUtils.bind(networkBillableImpressionListener, billableImpressionListener, executor);

            adDisplay.adDisplayedListener.addListener((adDisplayed, throwable) -> onShowSuccessResult(this, adDisplayed, throwable), executor);
        }
    }

    /**
     * Banners bind at once, with no timeout, activity check or fallback. For other ad types it
     * arms a timeout of timeoutSeconds over both the first display event and the activity start.
     * It then registers the activity, display-event and adDisplayed listeners on the network
     * display, all on the executor.
     */
    public final void listenToDisplay(
            AdDisplay networkAdDisplay,
            int timeoutSeconds,
            MediationRequest mediationRequest,
            ShowSource showSource,
            Function0 onWillShowAction,
            Function2 onFailToShowRequestWinnerAction,
            Function3 onFallbackAttempt
    ) {

        if (placementRequest.getAdType() == Constants.AdType.BANNER) {
            bindDisplay(networkAdDisplay);

            return;
        }

        SettableFuture<DisplayResult> displayEventFuture = networkAdDisplay.displayEventStream.getFirstEventFuture();
        SettableFuture<String> activityStartedFuture = networkAdDisplay.activityStarted;
        SettableFuture displayEventAndActivityStarted = FutureUtils.allOf(executor,
                new SettableFuture[]{displayEventFuture, activityStartedFuture});

        // onDisplayTimeout acts only when this wrapped future fails with a timeout exception.
        SettableFuture displayTimeoutAwaitedFuture = FutureUtils.withTimeout(displayEventAndActivityStarted, executor, timeoutSeconds, TimeUnit.SECONDS);
        SettableFuture.Listener<Boolean> displayTimeoutListener = (displayEventReceived, throwable) ->
                onDisplayTimeout(this, networkAdDisplay, timeoutSeconds, displayEventReceived, throwable);
        displayTimeoutAwaitedFuture.addListener(displayTimeoutListener, executor);

        SettableFuture<String> activityName = networkAdDisplay.activityStarted;
        SettableFuture.Listener<String> onActivityStarted = (activityChecked, throwable) -> {
            onActivityStarted(this, networkAdDisplay, showSource, mediationRequest, onWillShowAction,
                    onFallbackAttempt, activityChecked, throwable);
        };
        // The activity check and the display-event check below can each bind the display or start
        // the fallback; only the first failure starts it.
        activityName.addListener(onActivityStarted, executor);

        // This listener and the activity listener share the same first-event source as the timeout
        // wait, so a timeout-generated event arrives here only if no real event came first.
        SettableFuture<DisplayResult> firstDisplayEvent = networkAdDisplay.displayEventStream.getFirstEventFuture();
        SettableFuture.Listener<DisplayResult> onDisplayEvent = (displayResult, throwable) -> {
            onDisplayEvent(this, networkAdDisplay, showSource, mediationRequest, onWillShowAction,
                    onFallbackAttempt, onFailToShowRequestWinnerAction, displayResult, throwable);
        };
        firstDisplayEvent.addListener(onDisplayEvent, executor);

        SettableFuture<Boolean> adDisplayedFuture = networkAdDisplay.adDisplayedListener;
        SettableFuture.Listener<Boolean> onAdDisplayed = (isDisplayed, throwable) ->
                onAdDisplayedResult(this, isDisplayed, throwable);
        adDisplayedFuture.addListener(onAdDisplayed, executor);
    }

    /**
     * Tries the modes recursively in order, dropping the head each time a mode is refused,
     * unavailable or fails; an empty list ends the chain with onFallbackAvailable(null). Banners
     * refuse every mode, so for them the chain always ends with null. The check goes by ordinal: 0
     * needs canFallbackToMediation and a successful fetch on the waterfall audit's fallback
     * result, 1 needs canFallbackToExchange and a filled exchange fallback, 3 passes without
     * checks, and any other ordinal is refused.
     */
    public final void tryFallback(
            List<? extends FallbackMode> fallbackModes,
            MediationRequest mediationRequest,
            Function3<? super NetworkModel, ? super AnalyticsManager, ? super ShowSource, Unit> onFallbackAttempt,
            Function1<? super NetworkResult, Unit> onFallbackAvailable
    ) {
        boolean shouldTryFallback;
        FallbackMode fallbackMode = CollectionsKt.firstOrNull(fallbackModes);
        if (fallbackMode != null) {
            if (placementRequest.getAdType() != Constants.AdType.BANNER) {
                int executed = fallbackMode.ordinal();
                if (executed != 0) {
                    if (executed != 1) {
                        shouldTryFallback = executed == 3;
                    } else if (placementRequest.getPlacement().canFallbackToExchange()) {
                        ExchangeFallback exchangeFallback;
                        exchangeFallback = placementRequest.getExchangeFallback();
                        shouldTryFallback = exchangeFallback != null && exchangeFallback.isFilled();
                    } else {
                        shouldTryFallback = false;
                    }
                } else if (placementRequest.getPlacement().canFallbackToMediation()) {
                    WaterfallAuditResult auditResult = placementRequest.getWaterfallResult();
                    NetworkResult fallbackResult = auditResult != null ? auditResult.fallbackResult : null;
                    FetchResult fetchResult = fallbackResult != null ? fallbackResult.getFetchResult() : null;
                    shouldTryFallback = fetchResult != null && fetchResult.isSuccess();
                } else {
                    shouldTryFallback = false;
                }
            } else {
                shouldTryFallback = false;
            }
            if (shouldTryFallback) {
                Logger.debug("PlacementShow - Fallback on show is possible, proceeding with fallback mode " + fallbackMode + "...");

                // The EXCHANGE check is queued on the executor and continues the chain from there,
                // so this call returns before the outcome is known.
                switch (fallbackMode) {
                    case EXCHANGE:
                        ExchangeFallback exchangeFallback;
                        exchangeFallback = placementRequest.getExchangeFallback();
                        if (exchangeFallback != null) {
                            executor.execute(() -> checkExchangeFallback(exchangeFallback, this, onFallbackAttempt, onFallbackAvailable, fallbackModes, mediationRequest));
                        } else {
                            tryFallback(CollectionsKt.drop(fallbackModes, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
                        }
                        break;

                    case WATERFALL:
                        Logger.debug("PlacementShow - Checking waterfall fallback");
                        // A request winner from an exchange, programmatic or marketplace source
                        // rules out the waterfall fallback, and the next mode is tried instead.
                        PlacementRequestResult.FallbackSource requestWinner = placementRequest.getFallbackSource();
                        if (requestWinner instanceof PlacementRequestResult.FallbackSource.Exchange ||
                                requestWinner instanceof PlacementRequestResult.FallbackSource.Programmatic ||
                                requestWinner instanceof PlacementRequestResult.FallbackSource.Marketplace) {
                            Logger.debug(
                                "PlacementShow - Can't use a waterfall fallback when the request winner was " + requestWinner.sourceName
                            );

                            tryFallback(CollectionsKt.drop(fallbackModes, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
                            return;
                        }

                        WaterfallAuditResult waterfallAuditResult = placementRequest.getWaterfallResult();

                        NetworkResult waterfallFallbackResult = null;

                        if (waterfallAuditResult != null) {
                            waterfallFallbackResult = waterfallAuditResult.fallbackResult;
                        }

                        if (waterfallFallbackResult == null) {
                            final class RetryWithNextMode extends Lambda implements Function0 {
                                @Override
                                public final Object invoke() {
                                    tryFallback(CollectionsKt.drop(fallbackModes, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
                                    return Unit.INSTANCE;
                                }

                                public RetryWithNextMode() {
                                    super(0);
                                }
                            }
                            // The retry is created but never invoked, so the fallback chain stops here.
                            new RetryWithNextMode();
                            return;
                        }
                        // The waterfall fallback becomes the winner with fresh timestamped
                        // pricing, and the attempt is reported before availability is signalled.
                        showSource = ShowSource.WATERFALL_FALLBACK;
                        AnalyticsManager pricing = new AnalyticsManager.Timestamped(System.currentTimeMillis());
                        winningResult = waterfallFallbackResult;
                        pricingInfo = pricing;
                        Logger.debug("PlacementShow - Waterfall fallback is available, proceeding...");
                        onFallbackAttempt.invoke(waterfallFallbackResult.getNetworkModel(), pricing, showSource);
                        onFallbackAvailable.invoke(waterfallFallbackResult);
                        break;

                    // PRICE switches to primaryFallbackModes, and the rest of the current list is
                    // not used. primaryFallbackModes holds only EXCHANGE and WATERFALL, so this
                    // cannot reach PRICE again.
                    case PRICE:
                        Logger.debug("PlacementShow - Comparing pricing for fallbacks");
                        tryFallback(primaryFallbackModes, mediationRequest, onFallbackAttempt, onFallbackAvailable);
                        break;
                    // Any other mode that passed the check ends the chain with no fallback.
                    default:
                        onFallbackAvailable.invoke(null);
                }
            } else {
                Logger.debug(
                "PlacementShow - Fallback on show is disabled for " + fallbackMode + ", proceeding with the next mode..."
                );
                tryFallback(CollectionsKt.drop(fallbackModes, 1), mediationRequest, onFallbackAttempt, onFallbackAvailable);
            }
        } else {
            Logger.debug("PlacementShow - Fallback on show is not available, not proceeding");
            onFallbackAvailable.invoke(null);
        }
    }

    /**
     * Ad unit type of the request read as a fallback mode; the constructor uses it to pick
     * secondaryFallbackModes.
     */
    public final FallbackMode getWinnerMode() {
        return placementRequest.getAdUnit().type;
    }

    public final int getPlacementId() {
        return placementRequest.getPlacementId();
    }

    /**
     * Returns null when no winning result is set.
     */
    public final NetworkModel getWinnerNetworkModel() {
        NetworkResult result = winningResult;
        if (result != null) {
            return result.getNetworkModel();
        }
        return null;
    }

    public final PlacementRequestResult getPlacementRequest() {
        return placementRequest;
    }

    /**
     * Descriptor passed to the timestamp delegate's setValue when the show success time is
     * recorded.
     */
    public static final KProperty[] properties;
    static {
        KProperty[] propertyArr = new KProperty[1];
        KProperty showSuccessTimestamp;
        showSuccessTimestamp = Reflection.mutableProperty1(new MutablePropertyReference1Impl(PlacementShow.class, "showSuccessTimestamp", "getShowSuccessTimestamp()J", 0));
        propertyArr[0] = showSuccessTimestamp;
        properties = propertyArr;
    }

    /**
     * Display exposed to callers; its billable-impression support is false until bindDisplay
     * copies the flag from the bound network display.
     */
    public static final class BillableAdDisplay extends AdDisplay {
        public boolean billableImpressionSupported;

        @Override
        public final boolean supportsBillableImpressionCallback() {
            return billableImpressionSupported;
        }

        public BillableAdDisplay() {
            super(AdDisplay.newBuilder());
        }
    }

    /**
     * Where the shown ad came from; label holds a short readable name for each source.
     */
    public enum ShowSource {
        REQUEST_WINNER("request winner"),
        EXCHANGE_FALLBACK("exchange"),
        WATERFALL_FALLBACK("waterfall");

        ShowSource(String label) {
            this.label = label;
        }

        public final String label;
    }
}
