/*
 * Checks under Robolectric that CoinFun gives one non-empty device id on repeated calls and that
 * loadAppConfig hands over the advertising id only through its callback, after posted main-thread
 * work has run.
 */
package store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.frame.coin.outside.CoinFun;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdStoreTest {

    /**
     * The device id is the same on every call; the advertising id comes through a callback posted later (here
     * Google Play services are missing, so it stays the cached value, none yet).
     */
    @Test
    public void deviceIdIsStableAndTheAdvertisingIdComesLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String id = CoinFun.getInstance().getDeviceId(app);
        assertFalse(id.isEmpty());
        // An equal id on the second call shows it is not made anew on each call.
        assertEquals(id, CoinFun.getInstance().getDeviceId(app));

        List<String> gaids = new ArrayList<>();
        assertEquals("", CoinFun.getInstance().loadAppConfig(app, gaids::add));
        assertTrue(gaids.isEmpty()); // never at once: AdLimitManager sets its flag after the call
        // Polls up to five seconds, running main-thread work each round, until the callback adds a
        // value; exactly one value is expected.
        long end = System.currentTimeMillis() + 5000;
        while (gaids.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(List.of(""), gaids);
    }
}
