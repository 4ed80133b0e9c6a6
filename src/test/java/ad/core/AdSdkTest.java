/*
 * Robolectric tests for AdSdk's start-up and its helpers. Each test begins with resetSdk, which
 * puts back the statics and preferences that the SDK and the ad flow keep between tests. The
 * helpers build a config with user u1 and a proxy listener that records each call as its name plus
 * arguments, so tests compare one list of strings.
 */
package ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.applovin.mediation.ads.MaxAppOpenAd;
import com.frame.ad.widget.AppOpenAdManager;
import com.frame.game.bean.DataBean;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.config.AdConfig.AdPlacement;
import ad.gms.NativeAdAdapter;
import app.ads.cache.AdPreloader;
import app.ads.hook.AdLoader;
import app.coin.manager.GameCoinManager;
import app.events.UsageTracker;
import internal.Prefs;
import internal.SdkProvider;
import internal.SdkState;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /** Forgets the ad session, the ads and the ad flow's state that earlier tests left in statics and the SDK's preferences. */
    public static void resetSdk() {
        // Clears the init state and the listeners, so the next initialize runs as a first start.
        AdSdk.initialized = false;
        AdSdk.config = null;
        AdSdk.eventListener = null;
        AdSdk.priceListener = null;
        AdSdk.trackingPairs = Collections.emptySet();
        SdkState.sessionActive = false;
        SdkState.initCallback = null;
        // The chained assignment sets all three fill and display flags back to true.
        SdkProvider.fill = MaxAppOpenAd.fill = MaxAppOpenAd.display = true;
        // commit is synchronous, so the clear is finished before the test body runs.
        Prefs.preferences.edit().clear().commit();
        DataBean.AdsConfig sids = GameCoinManager.gameData.getAdsConfig(); // as an earlier start loaded them
        // Every configured slot id, plus S1, goes through the provider's markAdLoaded and is
        // removed from AdLoader, so no cached ad carries into the next test.
        for (String id : new String[]{sids.getBannerSid(), sids.getNativeSid(), sids.getInterstitialSid(),
                sids.getOfferWallSid(), sids.getSplashSid(), "S1"}) {
            SdkState.provider.markAdLoaded(id);
            AdLoader.getInstance().removeAd(id);
        }
        ad.manager.AdManager.pendingShow = false;
        ad.manager.AdManager.listener = null;
        ad.manager.AdManager.retryCount = 0;
        ad.manager.AdManager.adsEnabled = true;
        app.reward.RewardAdManager.canShowAd = true;
        app.reward.AdFlow.refreshPending = false;
        // These static instance fields are nulled so that nothing built by a previous test is
        // reused.
        AdPreloader.instance = null;
        AppOpenAdManager.instance = null;
    }

    public static AdConfig config() {
        return new AdConfig.Builder(RuntimeEnvironment.getApplication()).setUserId("u1").build();
    }

    /** A listener of the given interface that writes each call, with its arguments, to calls. */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        // The dynamic proxy implements every method of the interface and returns null from each,
        // so it fits interfaces whose methods return void or reference types.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    // A call without arguments is recorded as, for example, onComplete[];
                    // otherwise Arrays.toString gives, for example, onInitFailed[a].
                    calls.add(method.getName() + (args == null ? "[]" : Arrays.toString(args)));
                    return null;
                }));
    }

    @Before
    public void setUp() {
        resetSdk();
    }

    @Test
    public void initializeStartsOneSessionAndTheNextStartStopsOnTheSharedHiddenPrefKey() {
        // Before initialize there is no SDK instance, and the getter throws.
        assertThrows(RuntimeException.class, AdSdk::getSdkInstance);
        assertTrue(AdSdk.initialize(config(), null, null));
        assertTrue(AdSdk.isSessionActive());
        assertSame(SdkState.provider, AdSdk.getSdkInstance());
        // With no third argument, the price listener is expected to be a UsageTracker.
        assertTrue(AdSdk.getPriceListener() instanceof UsageTracker);
        // A second initialize in the same process is refused with false.
        assertFalse(AdSdk.initialize(config(), null, null));
        AdSdk.initialized = false; // a new process: the statics are gone, the preferences stay
        // With the first start's preferences still present, the test expects the next start to
        // throw ClassCastException.
        assertThrows(ClassCastException.class, () -> AdSdk.initialize(config(), null, null));
    }

    @Test
    public void initializeRefusesAMissingConfigOrUserAndAStartOffTheMainThread() throws Exception {
        // A null config, or one built without a user id, is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AdSdk.initialize(null, null, null));
        AdConfig noUser = new AdConfig.Builder(RuntimeEnvironment.getApplication()).build();
        assertThrows(IllegalArgumentException.class, () -> AdSdk.initialize(noUser, null, null));
        AtomicReference<Throwable> error = new AtomicReference<>();
        // The start runs on a worker thread, and its throwable is kept, because an exception
        // thrown on another thread would not fail the test by itself.
        Thread worker = new Thread(() -> {
            try {
                AdSdk.initialize(config(), null, null);
            } catch (Throwable t) {
                error.set(t);
            }
        });
        worker.start();
        worker.join();
        // Off the main thread, initialize throws IllegalStateException and leaves the SDK
        // uninitialized.
        assertTrue(error.get() instanceof IllegalStateException);
        assertFalse(AdSdk.isInitialized());
    }

    @Test
    public void trackingPairsFromTheServerAddUp() {
        // Two separate sets are added, and the expected result is their union, so a later call
        // adds to the earlier pairs rather than replacing them.
        AdSdk.addTrackingPairs(Set.of(Pair.create("RV", "pid")));
        AdSdk.addTrackingPairs(Set.of(Pair.create("IS", "p2")));
        assertEquals(Set.of(Pair.create("RV", "pid"), Pair.create("IS", "p2")), AdSdk.getTrackingPairs());
    }

    @Test
    public void sdkEventsReachTheAppListenerWithSceneTypeAndPlatform() {
        List<String> calls = new ArrayList<>();
        // The recorder stands as the app listener, and the SDK's own listener forwards each event
        // to it with the placement unpacked.
        AdSdk.initialize(config(), recorder(AdEventListener.class, calls), null);
        AdPlacement placement = new AdPlacement();
        placement.sceneId = "scene";
        placement.adType = "rv";
        // platform is expected to exist on a new AdPlacement, since its name is set directly.
        placement.platform.name = "max";
        AdSdk.getEventListener().onAdClick(placement);
        AdSdk.getEventListener().onAdReward(placement, true, 2);
        // The expected strings fix the argument order: scene id, ad type, platform name, then the
        // event's own values.
        assertEquals(List.of("onAdClick[scene, rv, max]", "onAdReward[scene, rv, max, true, 2]"), calls);
    }

    @Test
    public void pendingTrackerReportsACompletedIdAndItsIdleStateOnce() {
        List<String> calls = new ArrayList<>();
        PendingAdTracker tracker = new PendingAdTracker();
        tracker.setListener(recorder(AdSdk.InitCallback.class, calls));
        // While a is tracked, notifyIfIdle reports it through onInitFailed; after complete, the
        // next call reports onComplete, and each report appears once.
        tracker.track("a");
        tracker.notifyIfIdle();
        tracker.complete("a");
        tracker.notifyIfIdle();
        assertEquals(List.of("onInitFailed[a]", "onComplete[]"), calls);
    }

    @Test
    public void nativeHoldersWithoutAnAdHaveNoContainer() {
        // The anonymous subclasses supply no ad, and getContainer is expected to throw
        // NullPointerException for the GMS adapter and IllegalStateException for the FunAdHolder.
        NativeAdAdapter gms = new NativeAdAdapter() {
            @Override
            public com.google.android.gms.ads.nativead.NativeAdView renderNativeAd(com.google.android.gms.ads.nativead.NativeAd ad) {
                return null;
            }
        };
        assertThrows(NullPointerException.class, gms::getContainer);
        FunAdHolder fun = new FunAdHolder() {
            @Override
            public List<android.view.View> getViews() {
                return null;
            }
        };
        assertThrows(IllegalStateException.class, fun::getContainer);
    }
}
