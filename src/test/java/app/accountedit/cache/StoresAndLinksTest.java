/*
 * Exercises three account-edit singletons against Robolectric's application. LocalJsonStore saves
 * a JSON string under a name and reads fields back. ScamChecker.openAppSettings starts an activity
 * that the package manager resolves. DeepLinkHandler.resolveDeepLink hands a link's two parameters
 * to a callback. Utils.init runs before each test, so every test sees a store built for its own
 * application.
 */
package app.accountedit.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.outside.CoinFun;

import kotlin.Unit;
import json.GsonHolder;

@RunWith(RobolectricTestRunner.class)
public class StoresAndLinksTest {
    @Before
    public void useThisTestsApp() {
        Utils.init(RuntimeEnvironment.getApplication()); // as the app's start does; the store is then empty
    }

    @Test
    public void savedAccountJsonIsReadBackByField() {
        // The name is saved as "Ovo" and read back as "ovo" and "OVO", so both reads pass only if
        // the name lookup ignores case.
        LocalJsonStore.instance.storeValue("{\"a\":\"1\"}", "Ovo");
        assertEquals("1", LocalJsonStore.instance.readJsonString("ovo", "a"));
        assertEquals("1", LocalJsonStore.instance.parseJson("OVO").optString("a"));
        // A name that was never saved gives null, not an empty string.
        assertNull(LocalJsonStore.instance.readJsonString("dana", "a"));
    }

    @Test
    public void appSettingsOpenTheScreenThatAnswersTheirHiddenAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        // Package and class name are both "settings"; the shadow package manager needs
        // activityInfo set to answer the intent with this entry.
        settings.activityInfo.packageName = settings.activityInfo.name = "settings";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("", Uri.parse(activity.getPackageName())), settings);
        ScamChecker.instance.openAppSettings(activity);
        // The started intent carries the app's package name as its data string, matching the
        // intent registered above.
        assertEquals(activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void deepLinkParametersAreLostToTheirHiddenNames() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.test/open?campaign=spring&source=mail"));
        Activity activity = Robolectric.buildActivity(Activity.class, link).setup().get();
        // launchIntent is static and outlives a test, so it is nulled to start both calls from the
        // same state.
        DeepLinkHandler.launchIntent = null;
        List<String> got = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DeepLinkHandler.instance.resolveDeepLink(activity, (campaign, source) -> {
                got.add(campaign + "|" + source);
                return Unit.INSTANCE;
            });
            // Saving a user detail between the two calls changes what the second call reads back.
            CoinFun.getInstance().saveUserDetail(new UserDetailBean()); // shares the cached pair's hidden key
        }
        String user = GsonHolder.getGson().toJson(new UserDetailBean());
        // The first call gets two empty values although the link has campaign=spring and
        // source=mail. The second call gets the serialized empty UserDetailBean for both values.
        assertEquals(List.of("|", user + "|" + user), got);
    }
}
