/*
 * Runs the marketplace auction, the exchange fallback and a full placement request against an HTTP
 * server started in the test on a free loopback port. Each test sets the server's next reply
 * through the shared answer array. setUp builds one placement whose single unit has one "Plain"
 * waterfall entry and an auction URL pointing at that server. The server logs every request it
 * receives as the fallback header value followed by the body, so tests can check both what was
 * posted and which path sent it. Every wait is bounded at about 30 s, either by a future timeout
 * or by a polling loop.
 */
package com.fyber.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.TrackingIDsUtils;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.mediation.adapter.marketplace.MarketplaceAdapter;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import ads.cache.interstitial.AdUnit;
import ads.cache.interstitial.ClockedCache;
import ads.cache.interstitial.RequestQueue;
import ads.cache.interstitial.ScreenUtils;
import core.AuctionResult;
import core.DtxAuctionResult;
import core.PrivacyStore;
import kotlin.Unit;
import mediation.ImpressionsStore;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The marketplace auction, the exchange fallback and the placement request, against an exchange on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AuctionTest {
  /**
   * Reply body shared by several tests: an ad with markup and a pricing value of 1.5, which the
   * tests read back as the price of the fill.
   */
  static final String DTX = "{\"ad\":{\"markup\":\"<p/>\"},\"auction\":{\"pricing_value\":1.5}}";
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Two threads run auction and reporting work; tearDown shuts them down so no thread outlives its
   * test.
   */
  private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);
  private final Utils.ClockHelper clock = new Utils.ClockHelper();
  private final RequestQueue queue = new RequestQueue();
  private final AdapterPool pool = new AdapterPool();
  private final PrivacyStore privacy = new PrivacyStore(app.getSharedPreferences("fairbid", 0), app.getSharedPreferences("app", 0));
  /**
   * Written on the server's thread and read on the test thread. Each entry is "<X-FairBid-Fallback
   * value> <request body>", and the first word is "null" when the header is absent.
   */
  private final List<String> requests = new ArrayList<>();
  private HttpServer exchange;
  /**
   * The server's next reply as {status code, X-IA-Ad-Type value or null, body}. It is volatile
   * because the test thread writes it and the server thread reads it.
   */
  private volatile Object[] answer;
  private String url;
  private AdUnit unit;
  private Placement placement;
  private MediationEventReporter reporter;

  /**
   * Builds a MediationEventReporter over the given queue and executor with fresh collaborators,
   * and an AutoRequestController whose state maps every placement id to the given placement.
   * ShowAndReportTest reuses it so that its events land in its own queue.
   */
  static MediationEventReporter reporter(Placement placement, RequestQueue queue, ScheduledThreadPoolExecutor executor) {
    Utils.ClockHelper clock = new Utils.ClockHelper();
    return new MediationEventReporter(new AnalyticsEvent.EventFactory(), new PrivacyParams.Factory(), executor, clock,
        new ScreenUtils(RuntimeEnvironment.getApplication()), queue, new TrackingIDsUtils(), new ClockedCache(clock),
        new AutoRequestController<>(new AdRequestState(id -> placement)), new SdkStartReporter());
  }

  @Before
  public void setUp() throws Exception {
    // Port 0 lets the system pick a free port, which is read back when url is built.
    exchange = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    exchange.createContext("/auction", http -> {
      requests.add(http.getRequestHeaders().getFirst("X-FairBid-Fallback") + " "
          + new String(http.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      // answer is read once into a local, so a concurrent change cannot mix fields from two
      // different replies.
      Object[] a = answer;
      byte[] body = ((String) a[2]).getBytes(StandardCharsets.UTF_8);
      if (a[1] != null) {
        http.getResponseHeaders().add("X-IA-Ad-Type", (String) a[1]);
      }
      // A length of -1 tells HttpServer that no body follows, which is how the empty 204 and 500
      // replies are sent; otherwise the exact byte count is declared.
      http.sendResponseHeaders((Integer) a[0], body.length == 0 ? -1 : body.length);
      try (OutputStream out = http.getResponseBody()) {
        out.write(body);
      }
    });
    exchange.start();
    url = "http://127.0.0.1:" + exchange.getAddress().getPort() + "/auction";
    // The pool holds the marketplace adapter, whose network the placement test expects as the
    // auction winner, and the "Plain" adapter behind the waterfall entry.
    pool.add(new MarketplaceAdapter(app));
    pool.add(new NetworkAdapter("Plain", "Plain Ads"));
    NetworkModel plain = new NetworkModel("Plain", 5, Constants.AdType.INTERSTITIAL, 0, 10, "p1", Collections.emptyList(),
        Collections.emptyMap(), 1.0, 1.0, 0.0, 0.0, NetworkDetails.DEFAULT, 0);
    unit = new AdUnit("unit", 10, Collections.emptyList(), List.of(plain), url,
        new AdTypeConfig(Map.of("auction_request_timeout", 20, "tta", 20)), FallbackMode.WATERFALL);
    // Placement id 1 is what the first test finds as unit_params.placement_id in the posted JSON.
    placement = new Placement(1, "Home", Constants.AdType.INTERSTITIAL, List.of(unit), Collections.emptyList(), true, true);
    reporter = reporter(placement, queue, executor);
  }

  @After
  public void tearDown() {
    // stop(0) closes the server without waiting for exchanges in flight; shutdownNow interrupts
    // pending executor work.
    exchange.stop(0);
    executor.shutdownNow();
  }

  /**
   * Sets the server's reply, runs one auction for a new interstitial request on placement 1 and
   * waits up to 30 s. A failed auction surfaces as ExecutionException from get. Each call adds one
   * entry to requests.
   */
  private AuctionResult auction(int status, String adType, String body) throws Exception {
    answer = new Object[]{status, adType, body};
    MediationRequest request = new MediationRequest(Constants.AdType.INTERSTITIAL, 1);
    long now = System.currentTimeMillis();
    return new AuctionRequest(request, Collections.emptyList(), placement, unit, Collections.emptyMap(), pool, executor, clock,
        new IdUtils(), reporter, false, false, null, SettableFuture.create())
        .requestAuction(url, 20, new WaterfallAuditResult(placement, unit, request, now, now), false, new UserSessionTracker(),
            new TrackingIDsUtils(), privacy, false)
        .get(30, TimeUnit.SECONDS);
  }

  private boolean queued(AnalyticsEventType type) {
    // Matches events by id, which the reporter sets to the AnalyticsEventType ordinal. The queue
    // is not drained here, so a match may come from any earlier step of the same test.
    return queue.events.stream().anyMatch(e -> e.baseParams.eventId == type.ordinal());
  }

  private DefaultExchangeFallback exchangeFallback(MediationRequest request) {
    return new DefaultExchangeFallback(placement, unit, new MediationConfig(), request, clock, reporter, pool, executor, new IdUtils(),
        new TrackingIDsUtils(), privacy, new ScreenUtils(app), new UserSessionTracker(), new FetchResult.Factory(),
        new ExpirationManager());
  }

  @Test
  public void auctionMapsNoFillExchangeProgrammaticAndErrorAnswers() throws Exception {
    // A 204 with an empty body is expected to be a no fill and to queue AUCTION_NO_FILL.
    assertTrue(auction(204, null, "") instanceof NoFillAuctionResult);
    assertTrue(queued(AnalyticsEventType.AUCTION_NO_FILL));
    // The logged entry is "<header> <json>", so the JSON starts after the first space.
    JSONObject posted = new JSONObject(requests.get(0).substring(requests.get(0).indexOf(' ') + 1));
    assertEquals(1, posted.getJSONObject("unit_params").getInt("placement_id"));

    // A 200 with ad type header "4" and the DTX body is expected to give a DtxAuctionResult priced
    // at 1.5.
    DtxAuctionResult dtx = (DtxAuctionResult) auction(200, "4", DTX);
    assertEquals(1.5, dtx.getAnalyticsManager().getPricingValue(), 0.0);

    // With header "11" and a body that also holds a pmn object, the result is expected to be a
    // MediationAuctionResult carrying the markup "<b/>".
    MediationAuctionResult pmn = (MediationAuctionResult) auction(200, "11",
        "{\"ad\":{\"markup\":\"<b/>\"},\"pmn\":{\"id\":\"x\"},\"auction\":{\"pricing_value\":2}}");
    assertEquals("<b/>", pmn.pmnAd.getMarkup());

    // A 500 must fail the future with an AuctionError cause instead of yielding a result.
    try {
      auction(500, null, "");
      fail();
    } catch (ExecutionException e) {
      assertTrue(e.getCause() instanceof AuctionError);
    }
  }

  @Test
  public void exchangeFallbackFillsAndLoads() throws Exception {
    answer = new Object[]{200, "4", DTX};
    DefaultExchangeFallback fallback = exchangeFallback(new MediationRequest(Constants.AdType.INTERSTITIAL, 1));
    fallback.startAuction();
    // startAuction does not wait for the reply, so the test polls the state every 100 ms for at
    // most 300 rounds, about 30 s.
    for (int i = 0; i < 300 && fallback.getState() != ExchangeFallback.State.FILL; i++) {
      Thread.sleep(100);
    }
    assertEquals(ExchangeFallback.State.FILL, fallback.getState());
    assertEquals(1.5, fallback.getPrice(), 0.0);
    // The logged header value "true" shows that the fallback sent its request with
    // X-FairBid-Fallback set.
    assertTrue(requests.get(0).startsWith("true "));

    // Loading after FILL is expected to succeed and move the state to LOADED; the callback given
    // here ignores the fill.
    NetworkResult loaded = fallback.load(new MediationRequest(Constants.AdType.INTERSTITIAL, 1), fill -> Unit.INSTANCE);
    assertTrue(loaded.getFetchResult().isSuccess());
    assertEquals(ExchangeFallback.State.LOADED, fallback.getState());
  }

  @Test
  public void placementRequestWithAWaterfallNoFillEndsWithTheAuctionFill() throws Exception {
    answer = new Object[]{200, "4", DTX};
    MediationRequest request = new MediationRequest(Constants.AdType.INTERSTITIAL, 1);
    PlacementRequest placementRequest = new PlacementRequest(placement, unit, new MediationConfig(), request, clock, reporter, pool,
        new ImpressionsStore(), executor, new ClockedCache(clock), new IdUtils(), new TrackingIDsUtils(), privacy,
        new ScreenUtils(app), new UserSessionTracker(), new FetchResult.Factory(), exchangeFallback(request));

    // With the only waterfall entry not filling, the fill is expected to come from the exchange
    // fallback's auction. That fill is reported as FallbackSource.Auction with the marketplace
    // network's canonical name.
    PlacementRequestResult result = placementRequest.requestAd(id -> null, Constants.AdType.INTERSTITIAL, new PlacementsHandler())
        .get(30, TimeUnit.SECONDS);
    assertFalse(result.getWaterfallResult().networkResults.get(0).getFetchResult().isSuccess());
    assertTrue(result.hasFill());
    assertSame(PlacementRequestResult.FallbackSource.Auction.INSTANCE, result.getFallbackSource());
    assertEquals(Network.FYBERMARKETPLACE.getCanonicalName(), result.getNetworkResult().getNetworkModel().getName());
    // AD_REQUEST_FILL may be queued after the future completes, hence another bounded poll.
    for (int i = 0; i < 300 && !queued(AnalyticsEventType.AD_REQUEST_FILL); i++) {
      Thread.sleep(100);
    }
    assertTrue(queued(AnalyticsEventType.AD_REQUEST_FILL));
    // At least one AD_REQUEST_FILL event must also carry session data.
    assertTrue(queue.events.stream().anyMatch(e -> e.baseParams.eventId == AnalyticsEventType.AD_REQUEST_FILL.ordinal() && e.sessionData != null));
  }
}
