/*
 * Drives AdLimitManager's per-advertising-id ad cap through a started app. AppStart.start brings
 * up the local server and app state, and a foreground activity is built to receive FreezeActivity.
 * Each test seeds or reads the AdLimitBean JSON kept in StorageManager. checkAdLimit answers later
 * through a callback, so results are gathered in answers and polled with AppStart.waitFor;
 * checkAdLimitFromActivity counts one shown ad.
 */
package app.adrevenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;
import com.frame.coin.ui.activity.FreezeActivity;
import com.frame.game.bean.AdLimitBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;
import storage.StorageManager;
import strings.StringDecoder;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AdLimitManagerTest {
    private LocalServer server;
    private Activity top;
    /**
     * Callback answers in arrival order, shared by every check in a test, so sizes 1 and 2 mark
     * the first and second answers.
     */
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = AppStart.start();
        top = Robolectric.buildActivity(Activity.class).setup().get();
        // the start's own posted work: the app instance id lands in the shared hidden key
        assertTrue(AppStart.waitFor(() -> AppLovinSdk.getInstance(top).getUserIdentifier() != null));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Stores the ad count the way the manager does, under its (hidden) key. */
    private static void storeCount(String gaid, int count) {
        AdLimitBean bean = new AdLimitBean();
        bean.setGaidStr(gaid);
        bean.setAdLimitNum(count);
        // Writes the same JSON form that storedCount parses back: the advertising id together with
        // its count.
        StorageManager.getInstance().putString(StringDecoder.decode("", ""), new Gson().toJson(bean));
    }

    /** The ad count the manager keeps under its (hidden) key. */
    private static int storedCount() {
        // Call only after a record has been stored, since the parse needs a saved AdLimitBean to
        // yield a count.
        return new Gson().fromJson(StorageManager.getInstance().getString(StringDecoder.decode("", ""), ""), AdLimitBean.class).getAdLimitNum();
    }

    /** The first check stops on the hidden limit record; with a record, the 500th ad shown closes the cap. */
    @Test
    public void capRefusesAnAdPastTheLimit() throws Exception {
        // the record's key and default are hidden (""): the shared key holds another value (after the start, a plain
        // string), not a limit record, and the check throws
        AdLimitManager.checkAdLimit(answers::add);
        // waitFor(() -> false) never ends on its own; it ends by rethrowing the exception the
        // posted check raised on the looper.
        JsonSyntaxException e = assertThrows(JsonSyntaxException.class, () -> AppStart.waitFor(() -> false));
        // stopIn locates where inside AdLimitManager the exception was thrown, pinning the failure
        // to checkGaidLimit.
        assertEquals("checkGaidLimit:64", AppStart.stopIn(e, AdLimitManager.class));

        storeCount("", 499); // no advertising id here: the loader answers ""
        // The stored id matches the loader's answer and 499 is below the cap, so the check answers
        // true.
        AdLimitManager.checkAdLimit(answers::add);
        assertTrue(AppStart.waitFor(() -> answers.size() == 1));
        assertEquals(List.of(true), answers);

        AdLimitManager.checkAdLimitFromActivity(); // an ad was shown
        // One shown ad moves the count from 499 to 500.
        assertTrue(AppStart.waitFor(() -> storedCount() == 500));
        AdLimitManager.checkAdLimit(answers::add);
        assertTrue(AppStart.waitFor(() -> answers.size() == 2));
        // At 500 the check answers false and starts FreezeActivity, so 500 is where the cap
        // closes.
        assertEquals(List.of(true, false), answers);
        assertEquals(FreezeActivity.class.getName(),
                shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }

    /** A count kept for another advertising id starts again from zero. */
    @Test
    public void anotherAdvertisingIdStartsANewCount() throws Exception {
        storeCount("old-gaid", 800);
        // 800 would be over the cap, but the stored id differs from the loader's, so the manager
        // resets the record instead of refusing.
        AdLimitManager.checkAdLimit(answers::add);
        assertTrue(AppStart.waitFor(() -> answers.size() == 1));
        assertEquals(List.of(true), answers);
        // The reset rewrote the count as 0 and the answer was true.
        assertEquals(0, storedCount());
    }
}
