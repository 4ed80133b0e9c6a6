package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.config.AdConfig.Placement2;
import ad.core.AdConfig2;
import ad.core.AdRequestContext;
import ad.core.AdSdk;
import ad.core.AdSdkTest;
import core.AdListener;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {
    /** A placement whose network hands back the requested unit's name as the ad. */
    static class Placement extends AdController<String> {
        final List<String> calls = new ArrayList<>();

        Placement() {
            super(AdRequestContext.create(new Placement2(), AdRequestContext.AdType.REWARD_VIDEO), new Placement2(), false, false, false);
        }

        @Override
        public void performRequest(Context context, AdConfig2 request) {
            peekLastAd().setAd(request.unitId);
        }

        @Override
        public void performLoad(String ad) {
            calls.add("loaded " + ad);
        }

        @Override
        public boolean performShow(Activity activity, ViewGroup container, String unitId, String ad) {
            tryShow(ad);
            return true;
        }

        @Override
        public void performFail(String ad, int code, String message) {
            calls.add("failed " + ad);
        }
    }

    @Test
    public void aLoadedAdShowsOnceAndItsTokenStopsOnTheHiddenKey() {
        AdSdkTest.resetSdk();
        Placement placement = new Placement();
        placement.addListener(AdSdkTest.recorder(AdListener.class, placement.calls));
        assertTrue(placement.requestLoad(RuntimeEnvironment.getApplication(), new AdConfig2.Builder().setUnitId("u").build(), new AdResult("r", 0)));
        assertTrue(placement.isLoaded());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(placement.show(activity, null, "u", new AdResult("r", 1)));
        assertFalse(placement.isLoaded());
        assertEquals(List.of("loaded u", "onDisplayed[]"), placement.calls);
        AdSdk.initialize(AdSdkTest.config(), null, null);
        assertThrows(IllegalArgumentException.class, () -> placement.encodeParams("app", "k", null)); // nextInt(0)
    }
}
