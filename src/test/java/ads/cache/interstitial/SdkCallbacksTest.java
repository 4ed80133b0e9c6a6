/*
 * Exercises mediation SDK internals without real ad networks by calling listener callbacks
 * directly and reading the futures and AdDisplay listeners they settle. Event sending runs over a
 * replaceable static HTTP transport, which the tests swap for a lambda. Session tracking is
 * observed through the RequestQueue that a MediationEventReporter fills. Several tests change
 * static singletons, namely the transport, the SdkServices executor and event reporter, and the
 * user id, so tearDown and the test ends put them back before the next test runs.
 */
package ads.cache.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.ads.RewardedVideoAd;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.ads.banner.BannerSize;
import com.fyber.fairbid.ads.banner.internal.InternalBannerOptions;
import com.fyber.fairbid.adtransparency.interceptors.MetadataReport;
import com.fyber.fairbid.adtransparency.interceptors.unityads.UnityAdsInterceptor;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.http.connection.HttpClient;
import com.fyber.fairbid.http.responses.ResponseHandler;
import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.SdkServices;
import com.fyber.fairbid.internal.TrackingIDsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.sdk.ads.PMNAd;
import com.fyber.fairbid.user.UserInfo;
import com.fyber.offerwall.AdRequestState;
import com.fyber.offerwall.AnalyticsEvent;
import com.fyber.offerwall.AnalyticsEventType;
import com.fyber.offerwall.AutoRequestController;
import com.fyber.offerwall.BidRequest;
import com.fyber.offerwall.MediationEventReporter;
import com.fyber.offerwall.PrivacyParams;
import com.fyber.offerwall.SdkStartReporter;
import com.google.common.util.concurrent.MoreExecutors;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ads.UnityAds;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network callbacks, cached ads, event sending and session tracking of the mediation SDK's internals. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallbacksTest {
  /**
   * A single worker thread, shared by the reporter, the InMobi ad and the bid fetcher, and shut
   * down after each test.
   */
  private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
  /**
   * The static transport is captured when the test is created, so tearDown can restore it after a
   * test swaps in a fake.
   */
  private final HttpClient.Transport realTransport = HttpClient.transport;

  @After
  public void tearDown() {
    HttpClient.transport = realTransport;
    SdkServices.INSTANCE.scheduledExecutor = ExecutorPool.getInstance();
    SdkServices.INSTANCE.eventReporter = null;
    executor.shutdownNow();
  }

  /**
   * Builds a reporter whose analytics events land in the given queue, where tests poll for them.
   * TestSuiteScreensTest reuses it. The AdRequestState lookup always answers null.
   */
  static MediationEventReporter reporter(RequestQueue queue, ScheduledThreadPoolExecutor executor) {
    Utils.ClockHelper clock = new Utils.ClockHelper();
    return new MediationEventReporter(new AnalyticsEvent.EventFactory(), new PrivacyParams.Factory(), executor, clock,
        new ScreenUtils(RuntimeEnvironment.getApplication()), queue, new TrackingIDsUtils(), new ClockedCache(clock),
        new AutoRequestController<>(new AdRequestState(id -> null)), new SdkStartReporter());
  }

  @Test
  public void ironSourceBannerFillAndFailuresReachTheFetchFuture() throws Exception {
    IronSourceCachedBannerAd banner = new IronSourceCachedBannerAd("i", AdDisplay.newBuilder().build());
    SettableFuture<DisplayableFetchResult> filled = SettableFuture.create();
    // Each outcome gets a fresh future, because a settled future keeps its first result. A load
    // success puts the banner itself into the result as the cached ad.
    new CachedBannerListener(banner, filled).onBannerAdLoaded("i");
    assertSame(banner, filled.get().cachedAd);

    SettableFuture<DisplayableFetchResult> noFill = SettableFuture.create();
    // Error code 509 is expected to map to NO_FILL, and the network's message "x" is carried over
    // unchanged.
    new CachedBannerListener(banner, noFill).onBannerAdLoadFailed("i", new IronSourceError(509, "x"));
    assertEquals(RequestFailure.NO_FILL, noFill.get().fetchFailure.getErrorType());
    assertEquals("x", noFill.get().fetchFailure.getMessage());

    SettableFuture<DisplayableFetchResult> offline = SettableFuture.create();
    // Code 520 is expected to map to NETWORK_ERROR instead.
    new CachedBannerListener(banner, offline).onBannerAdLoadFailed("i", new IronSourceError(520, "offline"));
    assertEquals(RequestFailure.NETWORK_ERROR, offline.get().fetchFailure.getErrorType());
  }

  @Test
  public void rewardedCompletionThenCloseRewardsAndSkipDoesNot() throws Exception {
    MetaCachedRewardedVideoAd meta = new MetaCachedRewardedVideoAd(new RewardedVideoAd(), AdDisplay.newBuilder().build());
    CachedRewardedVideoListener listener = new CachedRewardedVideoListener(meta, SettableFuture.create());
    // Completion comes before close: the reward is granted on completion and then the close is
    // reported.
    listener.onRewardedVideoCompleted();
    listener.onRewardedVideoClosed();
    assertTrue(meta.adDisplay.rewardListener.get());
    assertTrue(meta.adDisplay.closeListener.get());

    AdDisplay closedEarly = AdDisplay.newBuilder().build();
    // Closing without a completion event leaves the reward listener false.
    new CachedRewardedVideoListener(new MetaCachedRewardedVideoAd(new RewardedVideoAd(), closedEarly), SettableFuture.create())
        .onRewardedVideoClosed();
    assertFalse(closedEarly.rewardListener.get());

    UnityAdsRewardedCachedAd unity = new UnityAdsRewardedCachedAd(new UnityAdsInterceptor(), AdDisplay.newBuilder().build(),
        new ActivityProvider(), "p");
    // A skipped show followed by close still reports the close but grants no reward.
    unity.getShowCompletionHandler().invoke(UnityAds.UnityAdsShowCompletionState.SKIPPED);
    unity.onClose();
    assertFalse(unity.adDisplay.rewardListener.get());
    assertTrue(unity.adDisplay.closeListener.get());
  }

  @Test
  public void marketplaceShowErrorIsAFailedDisplayEvent() throws Exception {
    AdDisplay display = AdDisplay.newBuilder().build();
    new MarketplaceInterstitialListener(new MarketplaceCachedInterstitialAd(display)).onError(new marketplace.AdError());
    // The error arrives as the display stream's first event. The 30-second bound keeps the test
    // from hanging if no event comes.
    DisplayResult result = display.displayEventStream.getFirstEventFuture().get(30, TimeUnit.SECONDS);
    assertEquals(DisplayResult.ErrorType.INTERNAL_ERROR, result.getError().getErrorType());
  }

  @Test
  public void cachedAdsAndSmallHelpers() throws Exception {
    SettableFuture<DisplayableFetchResult> fetch = SettableFuture.create();
    InMobiCachedInterstitialAd inMobi = new InMobiCachedInterstitialAd(1L, RuntimeEnvironment.getApplication(),
        new LinkedHashMap<>(), executor, AdDisplay.newBuilder().build());
    // The PMN ad is built with a null argument, so the load fails at once with an INTERNAL
    // failure. No network load is attempted.
    inMobi.loadPmn(new PMNAd("", null, 0.0, Collections.emptyList()), fetch);
    assertEquals(RequestFailure.INTERNAL, fetch.get().fetchFailure.getErrorType());
    assertEquals("PMN markup is null", fetch.get().fetchFailure.getMessage());

    ApsBidFetcher aps = new ApsBidFetcher(SettableFuture.create(), executor, RuntimeEnvironment.getApplication(),
        new ActivityProvider(), new ApsApiWrapper(), new PricePointDecoder());
    BidRequest bid = (BidRequest) aps.createBidRequest(1.5, "b");
    assertEquals(1.5, bid.price, 0.0);
    // The price is kept, and two requests built from the same arguments still get separate
    // AdDisplay objects.
    assertTrue(bid.adDisplay != ((BidRequest) aps.createBidRequest(1.5, "b")).adDisplay);

    AdDisplay host = AdDisplay.newBuilder().build();
    MetadataReport report = new MetadataReport();
    new ApplovinMetadataCallback(new ApplovinRewardedCachedAd(host)).onSuccess(report);
    // The metadata callback passes the very same report object to the host ad's metadata listener.
    assertSame(report, host.reportAdMetadataListener.get());

    assertEquals("DispatchShowCallback", DispatchCallbackNames.callbackName(2));
    try {
      DispatchCallbackNames.callbackName(6);
      fail();
    } catch (NullPointerException expected) {
      // codes past 5 have no name
    }
    FetchOptions.Builder mrec = new FetchOptions.Builder("n", Constants.AdType.BANNER, null);
    // A banner fetch whose internal options ask for the MREC size is named MREC rather than
    // banner.
    mrec.internalBannerOptions = new InternalBannerOptions(BannerSize.MREC, null);
    assertEquals("MREC", NetworkModelsKt.getAdTypeName(new FetchOptions(mrec, null)));
  }

  @Test
  public void eventSenderPostsTheEventWithItsIdAndReportsAnOfflineError() throws Exception {
    List<HttpClient.Connection> sent = new ArrayList<>();
    // The fake transport records each connection and answers 200 with an empty body, so the
    // request can be inspected without a network.
    HttpClient.transport = connection -> {
      sent.add(connection);
      return new HttpClient.Response(200, Collections.emptyMap(), "");
    };
    List<Object> outcomes = new ArrayList<>();
    ResponseHandler<Void> handler = new ResponseHandler<Void>() {
      @Override
      public void onResponse(int statusCode, Map<String, String> headers, String body) {
        outcomes.add(statusCode);
      }

      @Override
      public void onError(Exception error) {
        outcomes.add(error);
      }
    };
    // A direct executor makes the send run on the calling thread, so the connection and the
    // handler outcome exist as soon as sendEvent returns.
    EventSender sender = new EventSender(new EventPayloadSender(MoreExecutors.newDirectExecutorService()), new EventLogger());
    AnalyticsEvent event = new AnalyticsEvent.EventFactory().create(AnalyticsEventType.MEDIATION_START);
    sender.sendEvent(event, handler);

    HttpClient.Connection post = sent.get(0);
    assertEquals("https://fev.fyber.com/event", post.url);
    // The event id header holds the event type's ordinal as text, and the body wraps the single
    // event in an events array.
    assertEquals(String.valueOf(AnalyticsEventType.MEDIATION_START.ordinal()), post.headers.get("X-FairBid-EventId"));
    assertEquals(1, new JSONObject(post.body).getJSONArray("events").length());
    assertEquals(200, outcomes.get(0));

    // A transport that throws stands in for having no connection. The handler's onError then
    // receives the IOException itself.
    HttpClient.transport = connection -> {
      throw new IOException("offline");
    };
    sender.sendEvent(event, handler);
    assertEquals("offline", ((Exception) outcomes.get(1)).getMessage());
  }

  @Test
  public void resumePastTheBackgroundTimeoutStartsANewSession() throws Exception {
    RequestQueue queue = new RequestQueue();
    SdkServices services = SdkServices.INSTANCE;
    // The session tracker reaches the executor and reporter through the SdkServices singleton, so
    // both are swapped here and reset in tearDown.
    services.scheduledExecutor = executor;
    services.eventReporter = reporter(queue, executor);
    services.mediationConfig.sessionBackgroundTimeout = 30;
    // Settling the config future marks the mediation config as loaded, and the timeout set just
    // above is then the one in force.
    services.mediationConfig.loadedFuture.set(true);
    UserInfo.rawUserId = "u1";
    SessionTracker tracker = new SessionTracker(new MediationManager(services));
    PauseSignal signal = new PauseSignal(0, "test");

    // The pause lasts 75,500 minus 10,000, or 65,500 ms. With the timeout of 30 read as seconds,
    // that is past 30,000 ms, so resuming starts a new session carrying the user id.
    signal.pauseStartMillis = 10000;
    signal.pauseEndMillis = 75500;
    tracker.onResume(signal);
    // The reporter works on the executor thread, so the test waits on the queue instead of reading
    // it right away.
    AnalyticsEvent event = queue.events.poll(30, TimeUnit.SECONDS);
    assertEquals(AnalyticsEventType.NEW_USER_SESSION.ordinal(), event.baseParams.eventId);
    assertEquals("u1", event.params.get("user_id"));

    // This pause lasts 10,000 ms, within the timeout, so the same session continues and only a
    // foreground event is sent.
    signal.pauseEndMillis = 20000;
    tracker.onResume(signal);
    assertEquals(AnalyticsEventType.USER_SESSION_IN_FOREGROUND.ordinal(), queue.events.poll(30, TimeUnit.SECONDS).baseParams.eventId);
    // The user id is static, so it is cleared before the next test.
    UserInfo.rawUserId = null;
  }
}
