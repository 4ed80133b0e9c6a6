package app.ads.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.frame.ad.bean.AdSidConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.core.AdSdk;
import ad.core.AdSdkTest;
import app.ads.fd.FD;
import internal.SdkProvider;

@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {
    @Test
    public void preloadRetriesAFailedLoadLaterThenFillsUpToItsSize() {
        AdSdkTest.resetSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdk.initialize(AdSdkTest.config(), null, null);
        FD.getInstance().setSidConfig(new AdSidConfig().setSplashSid("S"));
        SdkProvider.fill = false;
        AdPreloader preloader = AdPreloader.getInstance();
        preloader.preload(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(0, preloader.getLoadedCount());
        SdkProvider.fill = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(preloader.maxSize, preloader.getLoadedCount());
    }
}
