/*
 * Tests OrderManager's order list. refreshOrders fetches pages from the local server and answers
 * with the all, ongoing and finished lists. loadOrders answers from the cached list. A refresh can
 * raise status popups on the current activity, and initSmartRefresh sets the defaults for refresh
 * layouts. OrderManager keeps static state in currentActivity and orders, which setup clears
 * before each test so an earlier test can't leave orders or a popup host behind.
 */
package com.frame.coin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.R;
import com.frame.coin.bean.other.OrderBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import api.Await;
import crypt.StringCrypt;
import kotlin.Unit;
import prefs.PrefStore;
import scope.HttpScope;
import server.LocalServer;
import strings.Strings;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {
    private LocalServer server;
    private AppCompatActivity activity;
    /**
     * One line per refreshOrders answer, holding the sizes of all, ongoing and finished; it is
     * shared by every refresh in a test.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = AppStart.start();
        OrderManager.currentActivity = null;
        OrderManager.orders.clear();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds a server order record in which only the id and the status vary between orders.
     */
    private static JsonObject order(int id, int status) {
        return JsonParser.parseString("{orderId:'" + id + "',status:" + status + ",cash:1.0,goldCoin:1000,channel:'PayPal',"
                + "cardType:0,currencyCode:'USD',createTime:'2024-05-01 10:00:00'}").getAsJsonObject();
    }

    /**
     * Sends one refresh and waits until its callback adds a line, so calls never overlap. As the
     * paging test shows, true asks for the first page and false for the next one.
     */
    private void refresh(boolean isRefreshing) throws InterruptedException {
        int before = answers.size();
        OrderManager.instance.refreshOrders(activity, isRefreshing, (all, ongoing, finished) -> {
            answers.add(all.size() + " " + ongoing.size() + " " + finished.size());
            return Unit.INSTANCE;
        });
        Await.until(() -> answers.size() > before);
    }

    @Test
    public void ordersComeInPagesUntilTheLastOne() throws Exception {
        // 22 orders, with status 1 at even indexes and status 3 at odd ones, so any run splits
        // evenly: the first page of 20 gives 10 and 10, all 22 give 11 and 11.
        for (int i = 0; i < 22; i++) server.orders.add(order(100 + i, i % 2 == 0 ? 1 : 3));
        refresh(true);
        // After a first page of 20 out of 22, more data is still expected.
        assertEquals(false, OrderManager.instance.isNoMoreData());
        refresh(false);
        assertTrue(OrderManager.instance.isNoMoreData());
        List<List<OrderBean>> cached = new ArrayList<>();
        // With false, loadOrders answers from the orders already held, which by now are both pages
        // joined.
        OrderManager.instance.loadOrders(activity, false, list -> cached.add(list) ? Unit.INSTANCE : null);
        assertEquals(22, cached.get(0).size());

        server.stop(); // no answer: the cached list is split again
        refresh(true);
        // The third line equals the second: the refresh with no server still answers, with the
        // same 22 orders rather than an empty list.
        assertEquals(List.of("20 10 10", "22 11 11", "22 11 11"), answers);
    }

    @Test
    public void statusPopupsStopOnTheirSharedHiddenKeys() throws Exception {
        OrderManager.instance.setCurrentActivity(activity);
        // Built with the same calls OrderManager uses to build its key, so the PrefStore writes
        // below set the popup count it reads.
        String counterKey = StringCrypt.of(Strings.of("", ""), Strings.of("", ""));
        server.orders.add(order(7, 3));
        refresh(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the counter's slot holds another value: it reads 0

        PrefStore.put(counterKey, 1); // one popup left, as OrderManager keeps the count
        refresh(true);
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.order_state_sent), shadowOf(sent).getTitle());

        server.orders.add(0, order(8, 4)); // failed: its saved account is looked up under the same key
        PrefStore.put(counterKey, 1);
        NullPointerException stop = assertThrows(NullPointerException.class, () -> refresh(true));
        assertEquals("checkPendingOrdersAsync", stop.getStackTrace()[0].getMethodName());
        assertSame(sent, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refreshLayoutsGetTheDefaults() {
        // Called with the application before the layout exists, so the new SmartRefreshLayout
        // picks up the default header and footer.
        OrderManager.instance.initSmartRefresh(RuntimeEnvironment.getApplication());
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        activity.setContentView(layout);
        assertTrue(layout.getRefreshHeader() instanceof MaterialHeader);
        assertTrue(layout.getRefreshFooter() instanceof ClassicsFooter);
        // The same call is expected to set the default layout HttpScope uses.
        assertEquals(R.layout.layout_default, HttpScope.defaultLayout);
    }
}
