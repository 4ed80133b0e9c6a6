/*
 * Runs the notification helper under Robolectric along three paths: showing an order notification,
 * a tapped notification that starts the main screen and leads to the order detail fetched from the
 * local server, and the start callback's three-second fallback. Only the tap test starts a server;
 * the After method stops it when present.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.frame.coin.bean.other.NotificationBean;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.outside.CoinFun;
import com.frame.coin.ui.activity.OrderDetailActivity;
import com.frame.tech.FrameTechActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import crypt.StringCrypt;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import Keys.Strings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import decoder.StringDecoder;
import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** A push handler shows an order notification: the notification service's name is hidden, so it stops there. */
    @Test
    public void showNotificationStopsOnTheHiddenServiceName() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper.INSTANCE.setTarget(new NotificationHelper.NotificationTarget(FrameTechActivity.class, 0));
        NotificationBean bean = new Gson().fromJson(
                "{\"type\":0,\"orderState\":3,\"notificationId\":\"n1\",\"cash\":1}", NotificationBean.class);
        assertThrows(NullPointerException.class, () -> NotificationHelper.INSTANCE.showNotification(app, bean));
    }

    /** A tapped notification starts the main screen with its JSON extra; the order it names opens from the server. */
    @Test
    public void tapOpensTheOrderDetail() throws Exception {
        // AppStart.start clears the app's statics and points it at a fresh local server, so the
        // order added next is what the detail request finds.
        server = AppStart.start();
        // Its orderId 5 is the one the tap's JSON extra names.
        server.orders.add(JsonParser.parseString(
                "{\"orderId\":\"5\",\"status\":3,\"cash\":1.0,\"goldCoin\":1000,\"channel\":\"PayPal\"}").getAsJsonObject());
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), FrameTechActivity.class);
        // the tap intent's extras all share one hidden key: the JSON, put last, is the one that stays
        tap.putExtra(StringCrypt.decode(Strings.join("", ""), Strings.join("", "")), "{\"type\":0,\"orderState\":3,\"orderId\":5}");
        // setup runs the activity's create, start and resume with the tap intent.
        FrameTechActivity activity = Robolectric.buildActivity(FrameTechActivity.class, tap).setup().get();

        // Polls up to five seconds, running main-thread work each round since server answers are
        // handled there; getNextStartedActivity takes each started intent off the queue, so ones
        // for other screens are dropped.
        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && OrderDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                started = next;
                break;
            }
            Thread.sleep(20);
        }
        // If the order detail never started, started is still null and this line fails the test
        // with a NullPointerException.
        OrderBean order = (OrderBean) started.getSerializableExtra(
                StringCrypt.decrypt(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
        assertEquals("5", order.getOrderId());
    }

    /** No token cached and the token never comes (no push backend): the callback runs once, after three seconds. */
    @Test
    public void startCallsBackAfterThreeSeconds() {
        CoinFun.getInstance().saveCachedString("");
        // The callback must return Unit because start takes a Kotlin function; the counter shows
        // how often it ran.
        AtomicInteger calls = new AtomicInteger();
        NotificationHelper.INSTANCE.start(() -> {
            calls.incrementAndGet();
            return Unit.INSTANCE;
        });
        // The paused main looper moves its clock only through idleFor: 2.9 s is short of the
        // delay, 10 s more passes it, and a count of 1 shows the callback is not repeated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, calls.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, calls.get());
    }
}
