package app.adrevenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.frame.coin.ui.activity.FreezeActivity;
import com.frame.game.bean.AdLimitBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;
import storage.StorageManager;
import strings.StringDecoder;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AdLimitManagerTest {
    private LocalServer server;
    private Activity top;
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = AppStart.start();
        top = Robolectric.buildActivity(Activity.class).setup().get();
        idleUntil(() -> false, 300); // the start's own posted work
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper's work, answers from worker threads included, until done or the time is up. */
    private static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Stores the ad count the way the manager does, under its (hidden) key. */
    private static void storeCount(String gaid, int count) {
        AdLimitBean bean = new AdLimitBean();
        bean.setGaidStr(gaid);
        bean.setAdLimitNum(count);
        StorageManager.getInstance().putString(StringDecoder.decode("", ""), new Gson().toJson(bean));
    }

    /** D5: the first check stops on the hidden limit record; with a record, the 500th ad shown closes the cap. */
    @Test
    public void capRefusesAnAdPastTheLimit() throws Exception {
        // the record's key and default are hidden (""): the shared key holds another value (after the start, a plain
        // string), not a limit record, and the check throws
        assertThrows(RuntimeException.class, () -> {
            AdLimitManager.checkAdLimit(answers::add);
            idleUntil(() -> false, 1000);
        });

        storeCount("", 499); // no advertising id here: the loader answers ""
        AdLimitManager.checkAdLimit(answers::add);
        idleUntil(() -> answers.size() == 1, 3000);
        assertEquals(List.of(true), answers);

        AdLimitManager.checkAdLimitFromActivity(); // an ad was shown
        idleUntil(() -> false, 500);
        AdLimitManager.checkAdLimit(answers::add);
        idleUntil(() -> answers.size() == 2, 3000);
        assertEquals(List.of(true, false), answers);
        assertEquals(FreezeActivity.class.getName(),
                shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }

    /** A count kept for another advertising id starts again from zero. */
    @Test
    public void anotherAdvertisingIdStartsANewCount() throws Exception {
        storeCount("old-gaid", 800);
        AdLimitManager.checkAdLimit(answers::add);
        idleUntil(() -> answers.size() == 1, 3000);
        assertEquals(List.of(true), answers);
        AdLimitBean stored = new Gson().fromJson(
                StorageManager.getInstance().getString(StringDecoder.decode("", ""), ""), AdLimitBean.class);
        assertEquals(0, stored.getAdLimitNum());
    }
}
