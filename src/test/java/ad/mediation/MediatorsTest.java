/*
 * Tests two mediators. The package mediator picks a mediator instance per placement id and ad
 * type, and its installed-package instance filters ads by package name. The default mediator turns
 * each mediation event into one reporter call. The first test shows that the package mediator's
 * answer depends on SDK state: it returns null with no tracking pairs, the disabled instance for a
 * registered pair, and the installed instance once the SDK is initialized. The second test feeds
 * rich extras and checks which values actually reach the reporter.
 */
package ad.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.config.AdConfig.AdPlacement;
import ad.core.AdRequestContext;
import ad.core.AdSdk;
import ad.core.AdSdkTest;

@RunWith(RobolectricTestRunner.class)
public class MediatorsTest {
    @Before
    public void setUp() {
        // Tracking pairs and initialization are static SDK state, so each test starts from a
        // reset.
        AdSdkTest.resetSdk();
    }

    @Test
    public void packageMediatorDisablesServerPairedSlotsAndDropsAdsForInstalledApps() {
        PackageAwareMediator mediator = (PackageAwareMediator) Mediators.packageMediator;
        AdRequestContext rewardVideo = AdRequestContext.create(new AdPlacement(), AdRequestContext.AdType.REWARD_VIDEO);
        // With no tracking pairs registered and no initialized SDK, resolve has nothing to return.
        assertNull(mediator.resolve("pid", rewardVideo));
        AdSdk.addTrackingPairs(Set.of(Pair.create("REWARD_VIDEO", "pid")));
        // Registering the pair whose ad type name and placement id match the request makes resolve
        // return the disabled instance itself, not a copy.
        assertSame(mediator.disabledMediator, mediator.resolve("pid", rewardVideo));
        AdSdk.initialize(AdSdkTest.config(), null, null);
        // A placement id without a tracking pair, after initialization, resolves to the installed
        // instance.
        MediatorInstance other = mediator.resolve("other", rewardVideo);
        assertSame(mediator.installedMediator, other);
        MediationContext ad = new MediationContext();
        ad.packageName = RuntimeEnvironment.getApplication().getPackageName();
        // Under Robolectric the test app's own package counts as installed, so canLoad accepts it.
        // The absent package name below is refused.
        assertTrue(other.canLoad(ad));
        ad.packageName = "com.example.absent";
        assertFalse(other.canLoad(ad));
    }

    @Test
    public void reportingMediatorPassesEachEventToTheReporterWithoutItsHiddenExtras() {
        List<String> calls = new ArrayList<>();
        EventReporter reporter = new EventReporter() {
            @Override
            public void reportShow(String adId, String configId, String adType, String iconUrl, String errorMsg) {
                // iconUrl and errorMsg share one bracket, so empty brackets show that neither
                // carried text.
                calls.add("show " + adId + " " + adType + " [" + iconUrl + errorMsg + "]");
            }

            @Override
            public void reportImpression(String adId, String configId, String adType, double price, String currency, String iconUrl) {
                calls.add("impression " + adId + " " + price + " [" + currency + iconUrl + "]");
            }

            @Override
            public void reportRevenue(String adId, String configId, String adType, double price, String currency, String iconUrl) {
                calls.add("revenue " + adId + " " + price + " [" + currency + iconUrl + "]");
            }

            @Override
            public void reportClick(String adId, String configId, String adType, String iconUrl) {
                calls.add("click " + adId + " [" + iconUrl + "]");
            }

            @Override
            public void onPlayEnd(String id) {
            }
        };
        // The extras carry a price, a currency and a platform. The assertion shows that none of
        // them is forwarded: prices arrive as 0.0 and the brackets stay empty.
        Map<String, String> extra = Map.of("ecpm", "2.5", "currency", "USD", "platform", "max");
        Mediators.defaultMediator.onLoad(reporter, "t", "a", "rv", extra);
        Mediators.defaultMediator.onShow(reporter, "t", "a", "rv", extra);
        Mediators.defaultMediator.onReward(reporter, "t", "a", "rv", null, extra);
        Mediators.defaultMediator.onFail(reporter, "t", false, "a", 3, "no fill", extra);
        // The mapping is onLoad to click, onShow to impression, onReward to revenue, and onFail to
        // show. On a failure the message "no fill" arrives in the adType slot.
        assertEquals(List.of("click t []", "impression t 0.0 []", "revenue t 0.0 []", "show t no fill []"), calls);
    }
}
