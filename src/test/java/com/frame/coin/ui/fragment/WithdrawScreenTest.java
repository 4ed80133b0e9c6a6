/*
 * Tests the withdraw screen and its commodity grid with Robolectric. The screen tests start the
 * local server, launch WithdrawActivity and take its WithdrawFragment from R.id.withdraw_content.
 * They wait until the channel pager holds CommodityItemView rows, then drive buttons, touch events
 * and dialogs. Meanwhile they poll the binding and the server's recorded orders and country code.
 * The grid tests host a CommodityFragment in a bare FragmentActivity and check order, padding and
 * selection synchronously, and the pick helper clicks items by code across the whole pager.
 */
package com.frame.coin.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.frame.coin.R;
import com.frame.coin.bean.net.Commoditys;
import com.frame.coin.bean.other.WithdrawItemBean;
import com.frame.coin.ui.Screens;
import com.frame.coin.ui.activity.WithdrawActivity;
import com.frame.coin.ui.view.CommodityItemView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.withdraw.WithdrawManager;
import databinding.WithdrawBinding;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawScreenTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /**
     * The withdraw page shows the server's balance and channels, and the item picked and withdrawn becomes an
     * order on the server. Hidden keys: the page's data is stored under the user detail's key, so CoinFun reads 0
     * coins and the button stays off until the user is fetched again.
     */
    @Test
    public void withdrawPageMakesAnOrderOfThePickedItem() throws Exception {
        server = Screens.start();
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)).setup().get();
        WithdrawFragment page = (WithdrawFragment) activity.getSupportFragmentManager().findFragmentById(R.id.withdraw_content);
        WithdrawBinding binding = page.getBinding();
        // Balance and channels load asynchronously; waiting for at least one item view means both
        // answers have arrived before any text is read.
        Screens.waitFor(() -> !Screens.find(binding.channelPager, CommodityItemView.class).isEmpty());
        assertEquals("USD5", binding.totalCashText.getText().toString());
        assertEquals(View.VISIBLE, binding.withdrawButton.getVisibility());

        // The first pick of item 501 leaves the button disabled; after Screens.refreshUser the
        // same pick enables it, so the refresh has to come before the pick that is checked.
        pick(binding, 501);
        assertFalse(binding.withdrawButton.isEnabled());
        Screens.refreshUser();
        pick(binding, 501);
        assertTrue(binding.withdrawButton.isEnabled());

        long now = SystemClock.uptimeMillis();
        // The withdraw button is driven by a raw ACTION_UP event rather than performClick, and the
        // form dialog opens asynchronously.
        binding.withdrawButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog form = ShadowDialog.getLatestDialog();
        // The fields come back in layout order: the first takes the account and the second the
        // name, and button1 is the dialog's positive button that submits them.
        List<EditText> fields = Screens.find(form.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText("ann@example.com");
        fields.get(1).setText("Ann Lee");
        form.findViewById(android.R.id.button1).performClick();
        Screens.waitFor(() -> !server.orders.isEmpty());
        // The order records 1.0 cash on PayPal; the later balance check expects USD5 − 1 = USD4
        // once the page reloads.
        assertEquals(1.0, server.orders.get(0).get("cash").getAsDouble(), 0);
        assertEquals("PayPal", server.orders.get(0).get("channel").getAsString());
        Screens.waitFor(() -> "USD4".contentEquals(binding.totalCashText.getText())); // the page reloads
        assertFalse(form.isShowing());
    }

    /**
     * The page's own controls: the eye hides and shows the balance, the guide goes step by step to its end, and the
     * country button offers the server's countries and switches to the one picked.
     */
    @Test
    public void withdrawPageTogglesTheBalanceWalksTheGuideAndSwitchesCountry() throws Exception {
        server = Screens.start();
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)).setup().get();
        WithdrawBinding binding = ((WithdrawFragment) activity.getSupportFragmentManager().findFragmentById(R.id.withdraw_content)).getBinding();
        Screens.waitFor(() -> !Screens.find(binding.channelPager, CommodityItemView.class).isEmpty());

        binding.toggleButton.performClick();
        assertEquals(View.VISIBLE, binding.balanceToggle.getVisibility());
        binding.toggleButton.performClick();
        assertEquals(View.GONE, binding.balanceToggle.getVisibility());

        // The guide starts with the notice shown; refresh moves it to the tip step, and confirm
        // ends it, hiding both the tip and the help button.
        assertEquals(View.VISIBLE, binding.noticeView.getVisibility());
        binding.refreshButton.performClick();
        assertEquals(View.VISIBLE, binding.tipView.getVisibility());
        binding.confirmButton.performClick();
        assertEquals(View.GONE, binding.tipView.getVisibility());
        assertEquals(View.GONE, binding.helpButton.getVisibility());

        binding.channelButton.performClick();
        // Both conditions are needed: the latest dialog must be an AlertDialog and already showing
        // before its list has child views to click.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView countries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is the second country in the server's list; the same value is passed as the
        // position and the id.
        countries.performItemClick(countries.getChildAt(1), 1, 1);
        Screens.waitFor(() -> "Indonesia".contentEquals(binding.countryNameText.getText()));
        assertEquals("IDR", binding.currencyCodeText.getText().toString());
        // One pick reaches three places: the page's labels, the server's stored country code and
        // WithdrawManager's country code, and the balance then reloads in IDR.
        assertEquals("ID", server.countryCode);
        Screens.waitFor(() -> "IDR5".contentEquals(binding.totalCashText.getText())); // the page reloads
        assertEquals("ID", WithdrawManager.INSTANCE.getCountryCode());
    }

    /**
     * The commodity grid lays the items out by cash, two a row, with the first usable one picked and told to the
     * listener (an unusable one is never the pick); a tap picks another.
     */
    @Test
    public void commodityGridSortsAndPicksTheFirstUsableItem() {
        // Items are built out of order with cash equal to code (5, 1, 2); isSelect is true
        // wherever times is not zero, so items 5 and 2 start selected and item 1, with times 0,
        // does not.
        List<WithdrawItemBean> items = new ArrayList<>();
        for (String json : new String[] {"{code:5,cash:5,times:1}", "{code:1,cash:1,times:0}", "{code:2,cash:2,times:-2}"}) {
            WithdrawItemBean item = new WithdrawItemBean("PayPal", new Gson().fromJson(json, Commoditys.class), false);
            item.isSelect = item.commoditys.getTimes() != 0;
            items.add(item);
        }
        List<String> told = new ArrayList<>();
        CommodityFragment grid = CommodityFragment.newInstance("PayPal");
        grid.setItems(items, 2);
        grid.setListener((key, bean) -> told.add(key + " " + bean.commoditys.getCode()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();

        List<CommodityItemView> shown = Screens.find(grid.requireView(), CommodityItemView.class);
        // Three items at two per row fill two rows, so a fourth view pads the last slot and stays
        // INVISIBLE.
        assertEquals(4, shown.size());
        int[] codes = new int[3];
        for (int i = 0; i < 3; i++) codes[i] = shown.get(i).getTheCommodity().commoditys.getCode();
        // The grid sorts by cash ascending, giving codes 1, 2, 5 whatever the input order was.
        assertArrayEquals(new int[] {1, 2, 5}, codes);
        assertEquals(View.INVISIBLE, shown.get(3).getVisibility());
        // Item 1 has times 0 and is skipped, so 2 is the first usable item: it becomes the pick
        // and is reported to the listener exactly once.
        assertEquals(2, grid.getSelectedBean().commoditys.getCode());
        assertEquals(Arrays.asList("PayPal 2"), told);

        // Tapping the view holding code 5 reports it as the new pick; the isSelect checks below
        // then read the flags on the caller's own list objects.
        shown.get(2).performClick();
        assertEquals(Arrays.asList("PayPal 2", "PayPal 5"), told);
        assertTrue(items.get(2).isSelect);
        assertFalse(items.get(1).isSelect);
    }

    /** Items handed to a grid already on screen are shown. */
    @Test
    public void commodityGridShowsItemsSetAfterItsView() {
        // The grid is attached with an empty list and only then given one item, which must reach
        // the view that already exists.
        CommodityFragment grid = CommodityFragment.newInstance("PayPal");
        grid.setItems(new ArrayList<>(), 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        List<WithdrawItemBean> items = new ArrayList<>();
        items.add(new WithdrawItemBean("PayPal", new Gson().fromJson("{code:3,cash:3,times:1}", Commoditys.class), false));
        grid.setItems(items, 1);
        List<CommodityItemView> shown = Screens.find(grid.requireView(), CommodityItemView.class);
        // A single item at two per row still gets a second, padding view, so two views are found.
        assertEquals(2, shown.size());
        assertEquals(3, shown.get(0).getTheCommodity().commoditys.getCode());
    }

    /**
     * Walks every CommodityItemView in the pager and clicks each one whose code matches; a code
     * present in several channels is clicked several times, and a missing code clicks nothing.
     */
    private static void pick(WithdrawBinding binding, int code) {
        for (CommodityItemView item : Screens.find(binding.channelPager, CommodityItemView.class)) {
            if (item.getTheCommodity().commoditys.getCode() == code) item.performClick();
        }
    }
}
