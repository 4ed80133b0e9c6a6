/*
 * Tests showing a placement and falling back to the waterfall result when the winner fails. Also
 * covers CPM ordering, the auto-request restarter, event reporters, crash persistence and the
 * test-suite loader. Events go into a RequestQueue through the reporter built by
 * AuctionTest.reporter, and tests inspect them by polling that queue. Several tests write into the
 * process-wide SdkServices.INSTANCE (event reporter, screen utils, config future, privacy store,
 * adapter pool, placements). tearDown puts back the saved privacy store and adapter pool, clears
 * the reporter and the placements map, and stops the executor.
 */
package com.fyber.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import com.fyber.fairbid.ads.offerwall.ShowOptions;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.FairBidTrackingIDsUtils;
import com.fyber.fairbid.internal.OfferWallTrackingIDsUtils;
import com.fyber.fairbid.internal.SdkServices;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.mediation.adapter.marketplace.MarketplaceAdapter;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionManager;
import com.fyber.fairbid.sdk.testsuite.bus.EventBus;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import ads.cache.interstitial.AdUnit;
import ads.cache.interstitial.DataHolder;
import ads.cache.interstitial.EventLogger;
import ads.cache.interstitial.EventPayloadSender;
import ads.cache.interstitial.EventSender;
import ads.cache.interstitial.PlacementData;
import ads.cache.interstitial.RequestQueue;
import ads.cache.interstitial.ScreenUtils;
import ads.cache.interstitial.SdkConfiguration;
import core.PrivacyStore;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Show with fallback, auto-request restart, CPM order, the reporters, the crash report and the test-suite loader. */
@RunWith(RobolectricTestRunner.class)
public class ShowAndReportTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);
  private final RequestQueue queue = new RequestQueue();
  /**
   * The adapter behind every NetworkResult built here, and the one the test-suite loader wraps.
   */
  private final NetworkAdapter plainAds = new NetworkAdapter("Plain", "Plain Ads");
  /**
   * Instance id "i1" is what the test-suite test expects back in the loader's placement list and
   * in the reported event.
   */
  private final NetworkModel model = new NetworkModel("Plain", 5, Constants.AdType.INTERSTITIAL, 0, 10, "i1",
      Collections.emptyList(), Collections.emptyMap(), 1.0, 1.0, 0.0, 0.0, NetworkDetails.DEFAULT, 0);
  /**
   * The empty auction URL means this unit is never auctioned against a server in these tests.
   */
  private final AdUnit unit = new AdUnit("unit", 10, Collections.emptyList(), List.of(model), "",
      new AdTypeConfig(Collections.emptyMap()), FallbackMode.WATERFALL);
  private final Placement placement = new Placement(1, "Home", Constants.AdType.INTERSTITIAL, List.of(unit),
      Collections.emptyList(), true, true);
  private final MediationEventReporter reporter = AuctionTest.reporter(placement, queue, executor);
  /**
   * JUnit builds a new instance for each test, so these fields capture whatever the singleton held
   * when that test began; tearDown restores them.
   */
  private final PrivacyStore privacyStore = SdkServices.INSTANCE.privacyStore;
  private final AdapterPool adapterPool = SdkServices.INSTANCE.adapterPool;

  @After
  public void tearDown() {
    // The reporter and placements set by some tests are cleared so that later tests see the
    // singleton without them.
    SdkServices.INSTANCE.eventReporter = null;
    SdkServices.INSTANCE.privacyStore = privacyStore;
    SdkServices.INSTANCE.adapterPool = adapterPool;
    SdkServices.INSTANCE.placementsHandler.placements.clear();
    executor.shutdownNow();
  }

  /**
   * Builds a NetworkResult for model through plainAds with the given CPM. A fill carries no
   * failure; a no fill carries FetchFailure.NO_FILL.
   */
  private NetworkResult result(double cpm, boolean fill) {
    FetchResult fetch = new FetchResult(0, fill ? null : com.fyber.fairbid.common.lifecycle.FetchFailure.NO_FILL);
    return new NetworkResult.Builder(fetch, model, plainAds, "r").setCpm(cpm).build();
  }

  @Test
  public void cpmComparatorPutsTheHighestFirst() {
    // Inserted as 1.0 then 2.5; sorting must put 2.5 first, so the comparator orders by descending
    // CPM.
    List<NetworkResult> results = new ArrayList<>(List.of(result(1.0, true), result(2.5, true)));
    results.sort(new NetworkResultCpmComparator<>());
    assertEquals(2.5, results.get(0).getCpm(), 0.0);
  }

  @Test
  public void aShowThatFailsFallsBackToTheWaterfall() throws Exception {
    MediationRequest request = new MediationRequest(Constants.AdType.INTERSTITIAL, 1);
    // The audit's fallbackResult is the waterfall fill that the show should switch to once the
    // winner fails.
    WaterfallAuditResult audit = new WaterfallAuditResult(placement, unit, request, 0, 0);
    NetworkResult waterfallFill = result(1.0, true);
    audit.fallbackResult = waterfallFill;
    // The request winner is a 2.0 CPM result through plainAds, with the auction as its fallback
    // source.
    PlacementShow show = new PlacementShow(new ResolvedPlacementRequest(placement, unit, request, 0, 0, audit, null, null,
        result(2.0, true), PlacementRequestResult.FallbackSource.Auction.INSTANCE, 0), 0, new Utils.ClockHelper(), executor, null);
    // Released by the fallback callback, which may run on another thread, so the test waits on it
    // instead of asserting at once.
    CountDownLatch attempted = new CountDownLatch(1);
    List<Object> failures = new ArrayList<>();

    // The display from showOnNetwork is expected to fail. listenToDisplay should then report
    // exactly one failure, switch showSource to WATERFALL_FALLBACK and replace winningResult with
    // the waterfall fill before it calls the fallback attempt.
    AdDisplay display = show.showOnNetwork(show.winningResult, () -> Unit.INSTANCE);
    show.listenToDisplay(display, 5, request, PlacementShow.ShowSource.REQUEST_WINNER, () -> Unit.INSTANCE,
        (s, failure) -> failures.add(failure), (fallbackModel, pricing, source) -> {
          attempted.countDown();
          return Unit.INSTANCE;
        });
    assertTrue(attempted.await(30, TimeUnit.SECONDS));
    assertEquals(1, failures.size());
    assertSame(PlacementShow.ShowSource.WATERFALL_FALLBACK, show.showSource);
    assertSame(waterfallFill, show.winningResult);
  }

  @Test
  public void aBlankActivityAndAFailedDisplayStartOneFallback() {
    MediationRequest request = new MediationRequest(Constants.AdType.INTERSTITIAL, 1);
    WaterfallAuditResult audit = new WaterfallAuditResult(placement, unit, request, 0, 0);
    audit.fallbackResult = result(1.0, true);
    PlacementShow show = new PlacementShow(new ResolvedPlacementRequest(placement, unit, request, 0, 0, audit, null, null,
        result(2.0, true), PlacementRequestResult.FallbackSource.Auction.INSTANCE, 0), 0, new Utils.ClockHelper(), executor, null);
    // A bare display built directly, so no network takes part in these signals.
    AdDisplay display = AdDisplay.newBuilder().build();
    List<Object> attempts = new ArrayList<>();
    Function3<Object, Object, Object, Unit> attempt = (fallbackModel, pricing, source) -> {
      attempts.add(source);
      return Unit.INSTANCE;
    };

    PlacementShow.onActivityStarted(show, display, PlacementShow.ShowSource.REQUEST_WINNER, request, () -> Unit.INSTANCE,
        attempt, "", null);
    PlacementShow.onDisplayEvent(show, display, PlacementShow.ShowSource.REQUEST_WINNER, request, () -> Unit.INSTANCE,
        attempt, (s, failure) -> Unit.INSTANCE, DisplayResult.NOT_READY, null);
    assertEquals(1, attempts.size());
  }

  @Test
  public void leavingForAnotherActivityClosesTheShownAdOnResume() throws Exception {
    // The restarter resolves placement 1 through the global handler and waits on the mediation
    // config future, so both are set first.
    SdkServices.INSTANCE.mediationConfig.loadedFuture.set(true);
    SdkServices.INSTANCE.placementsHandler.placements.put(1, placement);
    AutoRequestRestarter restarter = new AutoRequestRestarter(
        new AutoRequestController<>(new AdRequestState(id -> placement)), executor);
    ActivityProvider activities = new ActivityProvider();
    AdLifecycleEventStream lifecycle = new AdLifecycleEventStream();
    restarter.start(app, activities, lifecycle);
    AdDisplay display = AdDisplay.newBuilder().build();
    // A show event for placement 1 whose display is then marked as displayed. The restarter
    // records it in showEvents asynchronously, hence the bounded poll.
    lifecycle.eventStream.sendEvent(new AdLifecycleEventStream.ShowEvent(Constants.AdType.INTERSTITIAL, 1, null, display,
        new MediationRequest(Constants.AdType.INTERSTITIAL, 1)));
    display.adDisplayedListener.set(true);
    for (int i = 0; i < 300 && restarter.showEvents.isEmpty(); i++) {
      Thread.sleep(100);
    }

    // Two activities resume in turn, so the shown ad's activity is no longer the latest one.
    // onResume is then expected to close the ad, which completes closeListener with true.
    activities.onActivityResumed(Robolectric.buildActivity(Activity.class).setup().get());
    activities.onActivityResumed(Robolectric.buildActivity(Activity.class).setup().get());
    restarter.onResume(null);
    assertTrue(display.closeListener.get(30, TimeUnit.SECONDS));
  }

  @Test
  public void reportersEnqueueOneEventWithItsData() throws Exception {
    MediationRequest request = new MediationRequest(Constants.AdType.INTERSTITIAL, 1);
    // Exactly one event must be queued, carrying the fallback flag and the request id and lacking
    // auto_requesting_enabled. The queue is empty after one poll, which proves no second event.
    reporter.onAuctionNoFill(placement, unit, request, true);
    AnalyticsEvent noFill = queue.events.poll();
    assertEquals(AnalyticsEventType.AUCTION_NO_FILL.ordinal(), noFill.baseParams.eventId);
    assertEquals(true, noFill.params.get("fallback"));
    assertEquals(request.getRequestId(), noFill.requestData.requestId);
    assertFalse(noFill.params.containsKey("auto_requesting_enabled"));
    assertTrue(queue.events.isEmpty());

    OfferWallEventReporter offerWall = new OfferWallEventReporter(new SdkStartReporter(), new AnalyticsEvent.EventFactory(),
        queue, new Utils.ClockHelper());
    // A start time 250 ms in the past makes the reported latency at least 250. The request id "r1"
    // must end up in the event's context.
    offerWall.onShowOfferWallSuccess(System.currentTimeMillis() - 250, new ShowOptions(true, null), "p1", "r1");
    AnalyticsEvent shown = queue.events.poll();
    assertEquals(AnalyticsEventType.OFFER_WALL_SHOW_SUCCESS.ordinal(), shown.baseParams.eventId);
    assertTrue((Long) shown.params.get("latency") >= 250);
    assertEquals("r1", shown.context.requestId);

    PlacementShow show = new PlacementShow(new ResolvedPlacementRequest(placement, unit, request, 0, 0, null, null, null,
        result(2.0, true), PlacementRequestResult.FallbackSource.Auction.INSTANCE, 0), 0, new Utils.ClockHelper(), executor, null);
    // Called with 1000 and 250, the show-fail event's latency must equal the third argument, 250.
    reporter.onShowFailError(show, 1000L, 250L, "x");
    AnalyticsEvent showFail = queue.events.poll();
    assertEquals(AnalyticsEventType.SHOW_FAIL_ERROR.ordinal(), showFail.baseParams.eventId);
    assertEquals(250L, showFail.params.get("latency"));
  }

  @Test
  public void aStartFailureIsStoredAsACrashEvent() throws Exception {
    SharedPreferences prefs = app.getSharedPreferences("crash", 0);
    DataHolder data = new DataHolder(0, false);
    // The payload sender gets a direct executor, so any task it submits runs on the calling
    // thread.
    CrashReporter crashes = new CrashReporter(new CrashEventFactory(app, data, new FairBidTrackingIDsUtils("f"),
        new OfferWallTrackingIDsUtils("o"), new UserSessionManager()),
        new EventSender(new EventPayloadSender(MoreExecutors.newDirectExecutorService()), new EventLogger()), data,
        new CrashReportUtils(prefs));
    // Offer wall info with app_id "a" and the current advertising state are passed in before the
    // failure, so the stored event carries app_id_ofw and advertising_id_disabled.
    crashes.onOfferWallShown(new OfferWallModuleInfo(Map.of("app_id", "a")));
    crashes.onUserUpdated(SdkServices.INSTANCE.getAdvertisingState());
    // The event must be stored as JSON under crash_report in the "crash" preferences by the time
    // onStartFailed returns. Its exception name and reason are taken from the throwable.
    crashes.onStartFailed(new RuntimeException("boom"), null);

    JSONObject event = new JSONObject(prefs.getString("crash_report", null));
    assertEquals(2999, event.getInt("event_id"));
    JSONObject params = event.getJSONObject("params");
    assertEquals("a", params.getString("app_id_ofw"));
    assertEquals("java.lang.RuntimeException", params.getString("exception_name"));
    assertEquals("boom", params.getString("exception_reason"));
    assertFalse(params.getBoolean("advertising_id_disabled"));
  }

  @Test
  public void testSuiteLoaderListsAndFetchesThroughItsAdapter() throws Exception {
    SdkServices.INSTANCE.eventReporter = reporter;
    SdkServices.INSTANCE.screenUtils = new ScreenUtils(app);
    SdkServices.INSTANCE.placementsHandler.placements.put(1, placement);
    List<Object> posted = new ArrayList<>();
    Handler.Callback receiver = msg -> posted.add(msg.obj);
    // The loader posts its lists through the main looper to receiver id 33. Idling the looper
    // delivers them into posted before the receiver is removed.
    EventBus.registerReceiver(33, receiver);
    TestSuiteAdLoader loader = new TestSuiteAdLoader(plainAds, new SdkConfiguration(Collections.emptyMap()));
    shadowOf(Looper.getMainLooper()).idle();
    EventBus.unregisterReceiver(33, receiver);
    @SuppressWarnings("unchecked")
    Pair<String, List<PlacementData>> regular = (Pair<String, List<PlacementData>>) posted.get(0);
    assertEquals("Plain Ads", regular.getFirst());
    assertEquals("i1", regular.getSecond().get(0).instanceId);

    // The fetch through plainAds must complete unsuccessfully. It is reported as
    // TEST_SUITE_REQUEST_FROM_NETWORK_SCREEN with the instance id.
    SettableFuture<FetchResult> fetch = loader.fetchPlacement(regular.getSecond().get(0), null);
    assertFalse(fetch.get(30, TimeUnit.SECONDS).isSuccess());
    AnalyticsEvent event = queue.events.poll();
    assertEquals(AnalyticsEventType.TEST_SUITE_REQUEST_FROM_NETWORK_SCREEN.ordinal(), event.baseParams.eventId);
    assertEquals("i1", event.networkInstanceInfo.instanceId);
  }

  @Test
  public void testSuiteLoaderRequestsAProgrammaticEntryForItsPlacement() throws Exception {
    // Differs from model only in the fourth argument, 2, and the instance id "p1"; the loader is
    // expected to list it under programmaticPlacements.
    NetworkModel programmatic = new NetworkModel("Plain", 5, Constants.AdType.INTERSTITIAL, 2, 10, "p1",
        Collections.emptyList(), Collections.emptyMap(), 1.0, 1.0, 0.0, 0.0, NetworkDetails.DEFAULT, 0);
    AdUnit programmaticUnit = new AdUnit("unit", 10, Collections.emptyList(), List.of(programmatic), "",
        new AdTypeConfig(Collections.emptyMap()), FallbackMode.WATERFALL);
    SdkServices.INSTANCE.eventReporter = reporter;
    SdkServices.INSTANCE.screenUtils = new ScreenUtils(app);
    SdkServices.INSTANCE.mediationConfig.loadedFuture.set(true);
    // A fresh privacy store and a pool holding only the marketplace adapter replace the globals
    // for the auction this fetch starts; tearDown restores the saved ones.
    SdkServices.INSTANCE.privacyStore = new PrivacyStore(app.getSharedPreferences("fairbid", 0), app.getSharedPreferences("app", 0));
    SdkServices.INSTANCE.adapterPool = new AdapterPool();
    SdkServices.INSTANCE.adapterPool.add(new MarketplaceAdapter(app));
    SdkServices.INSTANCE.placementsHandler.placements.put(1, new Placement(1, "Home", Constants.AdType.INTERSTITIAL,
        List.of(programmaticUnit), Collections.emptyList(), true, true));
    TestSuiteAdLoader loader = new TestSuiteAdLoader(plainAds, new SdkConfiguration(Collections.emptyMap()));

    // Fetching the programmatic entry queues several events. The loop skips them until
    // AUCTION_REQUEST, waiting up to 30 s for each one, and that event must name placement 1.
    loader.fetchPlacement(loader.programmaticPlacements.get(0), null);
    AnalyticsEvent event = queue.events.poll(30, TimeUnit.SECONDS);
    while (event != null && event.baseParams.eventId != AnalyticsEventType.AUCTION_REQUEST.ordinal()) {
      event = queue.events.poll(30, TimeUnit.SECONDS);
    }
    assertEquals(1, event.requestData.placementId);
  }
}
