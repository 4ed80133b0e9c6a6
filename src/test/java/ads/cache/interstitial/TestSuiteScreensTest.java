/*
 * Hosts two test suite fragments in a plain activity and drives them through the main looper. The
 * splash screen reveals its progress views and changes its message on timers, and its close button
 * finishes the activity. The placement screen sends an analytics event when request is clicked. It
 * then enables or disables its buttons as the interstitial listener in SdkServices reports the
 * request starting and the ad becoming available.
 */
package ads.cache.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.SdkServices;
import com.fyber.fairbid.sdk.R;
import com.fyber.offerwall.AnalyticsEvent;
import com.fyber.offerwall.AnalyticsEventType;
import java.time.Duration;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test suite's splash and placement screens, hosted in an activity. */
@RunWith(RobolectricTestRunner.class)
public class TestSuiteScreensTest {
  /**
   * JUnit builds a new instance per test, so each test gets its own activity and executor.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

  @After
  public void tearDown() {
    // The placement test installs a reporter into the SdkServices singleton, so it is removed here
    // after each test.
    SdkServices.INSTANCE.eventReporter = null;
    executor.shutdownNow();
  }

  private View open(android.app.Fragment fragment) {
    // commitNow adds the fragment synchronously, so its view exists and can be returned at once.
    activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    return fragment.getView();
  }

  @Test
  public void splashRevealsProgressThenTheLongerMessageAndCloseFinishes() {
    View view = open(new SplashScreenFragment());
    assertEquals("FairBid SDK 3.43.0", ((TextView) view.findViewById(R.id.sdk_version)).getText().toString());
    assertEquals(View.INVISIBLE, view.findViewById(R.id.progress_group).getVisibility());

    // At 1,000 ms the progress group and the close button have appeared.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    assertEquals(View.VISIBLE, view.findViewById(R.id.progress_group).getVisibility());
    assertEquals(View.VISIBLE, view.findViewById(R.id.TestSuite_CloseImageButton).getVisibility());
    // A further 4,000 ms, 5,000 ms in all, swaps in the extended fetching message.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
    assertEquals(activity.getString(R.string.fb_ts_configuration_fetching_extended),
        ((TextView) view.findViewById(R.id.progress_message)).getText().toString());

    view.findViewById(R.id.TestSuite_CloseImageButton).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void placementScreenRequestsAndFollowsTheListener() {
    RequestQueue queue = new RequestQueue();
    SdkServices.INSTANCE.eventReporter = SdkCallbacksTest.reporter(queue, executor);
    FullScreenPlacementFragment fragment = new FullScreenPlacementFragment();
    // The numeric id 7 goes into the request event. The string "7" is the id the listener
    // callbacks below must use for the screen to react.
    fragment.placementDetails = new PlacementDetails(7, Constants.AdType.INTERSTITIAL, "7");
    View view = open(fragment);
    View request = view.findViewById(R.id.request_button);
    View show = view.findViewById(R.id.show_button);
    assertTrue(request.isEnabled());
    assertFalse(show.isEnabled());

    request.performClick();
    // poll does not wait, so the request click must have queued the event before performClick
    // returned.
    AnalyticsEvent event = queue.events.poll();
    assertEquals(AnalyticsEventType.TEST_SUITE_REQUEST_FROM_PLACEMENT_SCREEN.ordinal(), event.baseParams.eventId);
    assertEquals(7, event.requestData.placementId);

    // While a request runs, both buttons are disabled.
    SdkServices.INSTANCE.interstitialListener.get().onRequestStart("7");
    assertFalse(request.isEnabled());
    assertFalse(show.isEnabled());
    SdkServices.INSTANCE.interstitialListener.get().onAvailable("7");
    // The availability update is applied through the main looper, so it is idled before the
    // buttons are checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(show.isEnabled());
    assertFalse(request.isEnabled());
    assertEquals(View.VISIBLE, view.findViewById(R.id.impression_data).getVisibility());
  }
}
