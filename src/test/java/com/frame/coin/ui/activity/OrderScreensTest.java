/*
 * Tests the order screens: OrderDetailActivity for a single order, and WithdrawActivity with type
 * 2, the records list made of an OrderListFragment, a PageRefreshLayout and a RecyclerView. Screen
 * tests begin with Screens.start so the user and the providers are in place. They then seed the
 * local server's orders and run the main looper until the list view exists. Before rows are
 * counted, each list is measured and laid out by hand at 720 by 1280, so the RecyclerView has row
 * views to count.
 */
package com.frame.coin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.ui.Screens;
import com.google.gson.Gson;

import fragment.OrderListFragment;

import java.time.Duration;
import java.util.ArrayList;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** Opens the order's detail screen the way OrderDetailActivity.start asks for it. */
    private static OrderDetailActivity open(String json) {
        // A throwaway host, used only to capture the Intent that start builds; the detail screen
        // is then built from that Intent, as the system would build it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.start(host, new Gson().fromJson(json, OrderBean.class));
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
    }

    /** The rows the records screen's list lays out. */
    private static int rows(Activity screen) {
        // Takes the first RecyclerView in the window; the records screen is expected to hold one
        // list.
        RecyclerView list = Screens.find(screen.getWindow().getDecorView(), RecyclerView.class).get(0);
        // An exact 720 by 1280 size makes the RecyclerView bind and place its rows; getChildCount
        // then counts the rows on screen, which equals all orders while they fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildCount();
    }

    /**
     * The detail screen shows a sent order's id, amount and state, and a gift card's panel. Hidden colour: a
     * failed order stops at Color.parseColor("").
     */
    @Test
    public void orderDetailShowsTheOrderByItsState() throws Exception {
        server = Screens.start();
        // This JSON is read straight into OrderBean, so it uses the local field names (state,
        // moneyNumberAndCharge, diamonds), not the server's status and cash.
        OrderDetailActivity sent = open("{orderId:'10001',state:3,channel:'PayPal',currencyCode:'USD',moneyNumberAndCharge:1.0,diamonds:1000}");
        assertEquals("10001", sent.binding.orderId.getText().toString());
        // The amount 1.0 shows as the currency code, a space and 1, with no trailing .0.
        assertEquals("USD 1", sent.binding.amount.getText().toString());
        assertEquals("Sent", sent.binding.statusText.getText().toString());
        assertEquals(View.VISIBLE, sent.binding.copyOrderIdButton.getVisibility());

        // cardType 1 with a card code switches the screen to the card panel and hides the status
        // panel.
        OrderDetailActivity card = open("{orderId:'10002',state:3,cardType:1,cardCode:'CARD-1',cardValidity:4102444800000,channel:'Amazon'}");
        assertEquals(View.VISIBLE, card.binding.cardLayout.getVisibility());
        assertEquals(View.GONE, card.binding.statusLayout.getVisibility());
        assertEquals("CARD-1", card.binding.cardCode.getText().toString());

        assertThrows(StringIndexOutOfBoundsException.class, () -> open("{orderId:'10003',state:2,channel:'PayPal'}"));
    }

    /** Copying puts the order id on the clipboard; a card's help opens the help page. */
    @Test
    public void orderDetailCopiesTheIdAndOpensHelp() throws Exception {
        server = Screens.start();
        OrderDetailActivity card = open("{orderId:'10002',state:3,cardType:1,cardCode:'CARD-1',cardValidity:4102444800000,channel:'Amazon'}");
        // The copy goes through the system clipboard service, which is read back from the
        // application context below.
        card.binding.copyOrderIdButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Help is expected to open BankHelpActivity, read as the screen's next started activity.
        card.binding.helpLayout.performClick();
        assertEquals(BankHelpActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    /** The records screen (WithdrawActivity type 2) lists the server's orders; a row opens the order's details. */
    @Test
    public void recordsListTheServersOrders() throws Exception {
        server = Screens.start();
        // Server records use the server's field names (status, cash, goldCoin) and are added in
        // the order the list is expected to show them.
        server.orders.add(new Gson().fromJson("{orderId:'20002',status:3,cash:2.0,goldCoin:2000,channel:'Amazon',createTime:'2026-01-02 10:00:00',currencyCode:'USD'}", com.google.gson.JsonObject.class));
        server.orders.add(new Gson().fromJson("{orderId:'20001',status:1,cash:1.0,goldCoin:1000,channel:'PayPal',createTime:'2026-01-01 10:00:00',currencyCode:'USD'}", com.google.gson.JsonObject.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra(WithdrawActivity.EXTRA_TYPE, 2);
        WithdrawActivity records = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        // The list exists only once the fragment's view has been made, so the wait polls for a
        // RecyclerView.
        Screens.waitFor(() -> !Screens.find(records.getWindow().getDecorView(), RecyclerView.class).isEmpty());
        RecyclerView list = Screens.find(records.getWindow().getDecorView(), RecyclerView.class).get(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        assertEquals(2, list.getChildCount());
        // Status 3 shows as Sent and status 1 as Under review, the same mapping toOrderState
        // gives.
        assertEquals("Sent", ((TextView) list.getChildAt(0).findViewById(com.frame.coin.R.id.status_text)).getText().toString());
        assertEquals("Under review", ((TextView) list.getChildAt(1).findViewById(com.frame.coin.R.id.status_text)).getText().toString());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        // The test doesn't name the extra's key: it takes the first key in the extras and expects
        // the clicked row's order under it.
        assertEquals("20001", ((OrderBean) next.getSerializableExtra(next.getExtras().keySet().iterator().next())).getOrderId());
    }

    /**
     * The records list shows its orders again when its view is made anew and when the system recreates the screen,
     * and a pull then reloads them from the server.
     */
    @Test
    public void recordsListKeepsItsOrdersWhenItsViewOrScreenIsMadeAgain() throws Exception {
        server = Screens.start();
        server.orders.add(new Gson().fromJson("{orderId:'20001',status:1,cash:1.0,goldCoin:1000,channel:'PayPal',createTime:'2026-01-01 10:00:00',currencyCode:'USD'}", com.google.gson.JsonObject.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra(WithdrawActivity.EXTRA_TYPE, 2);
        ActivityController<WithdrawActivity> records = Robolectric.buildActivity(WithdrawActivity.class, intent).setup();
        Screens.waitFor(() -> !Screens.find(records.get().getWindow().getDecorView(), RecyclerView.class).isEmpty());
        // Detaching and then attaching the fragment destroys and remakes its view while the
        // fragment itself lives on; commitNow runs each step at once.
        FragmentManager fragments = records.get().getSupportFragmentManager();
        Fragment list = fragments.getFragments().get(0);
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        // The remade view is expected to show the one order again.
        assertEquals(1, rows(records.get()));

        // recreate destroys the activity and builds a new one from its saved state, as on a
        // configuration change.
        records.recreate();
        assertEquals(1, rows(records.get()));
        // Added after the recreate, so a second row can only come from the reload the pull starts.
        server.orders.add(new Gson().fromJson("{orderId:'20002',status:3,cash:2.0,goldCoin:2000,channel:'Amazon',createTime:'2026-01-02 10:00:00',currencyCode:'USD'}", com.google.gson.JsonObject.class));
        PageRefreshLayout pull = Screens.find(records.get().getWindow().getDecorView(), PageRefreshLayout.class).get(0);
        // autoRefresh starts the pull and the load; the wait advances the looper 100 ms each round
        // so the header animation can finish.
        pull.autoRefresh();
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Done only once the header has closed and both rows are laid out.
            return !pull.getState().isOpening && rows(records.get()) == 2;
        });
    }

    /** Asked to refresh before it has a view, the records list sets itself up once the view is there. */
    @Test
    public void recordsListRefreshAskedBeforeItsViewWaitsForIt() {
        // Made outside any activity, with no orders, load-more off and a loader callback that does
        // nothing.
        OrderListFragment list = new OrderListFragment(new ArrayList<>(), false, (first, done) -> Unit.INSTANCE);
        // Asked before the fragment has a view, which is the case under test.
        list.refreshAdapter(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the check finds no view yet
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // Enough looper time for the delayed setup to find the view and set the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // A set adapter shows that the early refresh was carried out once the view appeared, not
        // dropped.
        assertNotNull(list.getRecyclerView().getAdapter());
    }
}
