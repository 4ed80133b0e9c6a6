/*
 * Runs RewardVideoAdapter through one load, show and close against the reset ad SDK, recording
 * every AdListener call, then tries encodeParams once the SDK is initialized. The placement id is
 * "pid" and the unit is "unit"; both the load and the show take an AdResult.
 */
package app.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.config.AdConfig.AdPlacement;
import ad.core.AdLoadParams;
import ad.core.AdSdk;
import ad.core.AdSdkTest;
import app.ads.AdResult;
import core.AdListener;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdapterTest {
    @Test
    public void mintegralVideoLoadsShowsRewardsAndClosesAndItsTokenStopsOnTheHiddenKey() {
        AdSdkTest.resetSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPlacement placement = new AdPlacement();
        placement.placementId = "pid";
        RewardVideoAdapter adapter = new RewardVideoAdapter(placement, "unit", "");
        List<String> calls = new ArrayList<>();
        adapter.addListener(AdSdkTest.recorder(AdListener.class, calls));
        adapter.requestLoad(activity, new AdLoadParams.Builder().setUnitId("unit").build(), new AdResult("r", 0));
        // The load completes on the main looper, so the looper is idled before isLoaded is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(adapter.isLoaded());
        assertTrue(adapter.show(activity, null, "unit", new AdResult("r", 1)));
        // The whole callback sequence is already recorded when show returns true, with no further
        // idling: loaded, displayed, shown, rewarded and dismissed, in that order.
        assertEquals(List.of("onLoaded[null, {}]", "onDisplayed[]", "onShown[null, {=0.0}]", "onRewarded[{=0.0}]", "onDismissed[true, 0, {}]"), calls);
        AdSdk.initialize(AdSdkTest.config(), null, null);
        assertThrows(IllegalArgumentException.class, () -> adapter.encodeParams("app", "k", null)); // the token's hidden key: nextInt(0)
    }
}
