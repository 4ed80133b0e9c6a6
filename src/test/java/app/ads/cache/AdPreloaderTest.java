/*
 * Tests AdPreloader's retry. The ad SDK is started through loadOfferWall and SdkProvider.fill is
 * off, so a preload fills nothing. Turning fill on and advancing the main looper's clock by two
 * seconds lets the pending retry run until getLoadedCount equals maxSize.
 */
package app.ads.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.coin.manager.GameCoinManager;
import internal.SdkProvider;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void preloadRetriesAFailedLoadLaterThenFillsUpToItsSize() throws Exception {
        server = AppStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCoinManager.getInstance().loadOfferWall(null); // the ad SDK's start with the asset's ad ids
        SdkProvider.fill = false;
        AdPreloader preloader = AdPreloader.getInstance();
        preloader.preload(activity);
        // idleMainLooper runs only work that is due now; the retry is delayed, so the count stays
        // 0.
        ShadowLooper.idleMainLooper();
        assertEquals(0, preloader.getLoadedCount());
        SdkProvider.fill = true;
        // idleFor moves the clock forward, so any retry scheduled within two seconds now runs,
        // with fill on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(preloader.maxSize, preloader.getLoadedCount());
    }
}
