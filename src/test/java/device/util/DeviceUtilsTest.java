/*
 * Checks the device helpers under Robolectric: the small utility results and the device-info
 * fields once the ad SDK is started, then that DeviceInfo's lazily built instance is never seen
 * half-filled by a second thread.
 */
package device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import ad.core.AdConfig;
import ad.core.AdSdk;

import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    /**
     * Hex, clamps and dp to px work; the digest algorithm's name is hidden (""), so digests stop: digestString
     * hands back its input and the signature hash is empty. The device info's advertising id fails without Google
     * Play services, and its event JSON keys are all hidden: they collapse into one, which the last (null) value removes.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void deviceUtilities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        ad.core.AdSdkTest.resetSdk(); // an earlier test's SDK start (the sandbox keeps statics)
        // With the cached instance gone, it is built again after the SDK starts below, so its
        // appId reads app1.
        DeviceInfo.instance = null;
        // Each byte becomes two lowercase hex digits with its leading zero kept: 0x0f gives 0f,
        // 0xa0 gives a0.
        assertEquals("0fa0", DigestUtils.toHex(new byte[] {0x0f, (byte) 0xa0}));
        assertEquals(3, MathUtils.clampInt(5, 0, 3));
        // The xhdpi qualifier sets density 2.0, so 10 dp gives 20 px.
        assertEquals(20, DensityUtils.dpToPx(10));
        assertEquals("abc", DigestUtils.digestString("abc"));
        assertEquals("", AppSignature.getSignatureHash(app));

        AdSdk.initialize(new AdConfig.Builder(app).setAppId("app1").setAppKey("key1").setUserId("u1").build(), null, null);
        JSONObject event = DeviceInfo.buildFullEvent("open", new JSONObject(), 1L);
        assertNull(DeviceInfo.getAdvertisingId());
        assertEquals("app1", DeviceInfo.getInstance().appId);
        assertEquals(0, event.length());
    }

    /** A second caller while the first is still filling in the device info waits for it, and reads it whole. */
    @Test
    public void secondCallerReadsTheDeviceInfoWhole() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ad.core.AdSdkTest.resetSdk();
        AdSdk.initialize(new AdConfig.Builder(app).setAppId("app1").setAppKey("key1").setUserId("u1").build(), null, null);
        // Cleared after the SDK starts, so both threads below race to build the instance.
        DeviceInfo.instance = null;
        // A one-slot array lets the lambda store what the second thread read; join makes it
        // visible to this thread.
        String[] seen = new String[1];
        Thread first = new Thread(DeviceInfo::getInstance);
        Thread second = new Thread(() -> seen[0] = DeviceInfo.getInstance().packageName);
        synchronized (AppSignature.class) { // the first caller stops at the signature, before the package fields
            first.start();
            AppStart.waitBlockedIn(first, "getSignatureHash");
            second.start();
            // The lock is released only once the second caller is seen waiting for a lock inside
            // getInstance, so it cannot have read an instance the first had not finished.
            AppStart.waitBlockedIn(second, "getInstance");
        }
        first.join();
        second.join();
        assertEquals(app.getPackageName(), seen[0]);
    }
}
