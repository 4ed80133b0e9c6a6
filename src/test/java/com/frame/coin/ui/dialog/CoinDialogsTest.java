/*
 * Robolectric tests drive the two coin dialogs against a local server that Screens.start opens and
 * the @After hook closes. Each test builds a bare AppCompatActivity and passes it as both of the
 * dialog's first two arguments. It then shows the dialog and pumps the main looper, or polls with
 * Screens.waitFor, until the asynchronous server reply or timer shows up. The result is read from
 * the dialog's binding, the callback list or the latest toast.
 */
package com.frame.coin.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.ui.Screens;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import callback.NewbieCallback;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class CoinDialogsTest {
    private LocalServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    /** The bank dialog fetches the pools, offers the stored pool a second later, and extraction pays it out. */
    @Test
    public void bankDialogExtractsTheStoredPool() throws Exception {
        server = Screens.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> paid = new ArrayList<>();
        BankDialog dialog = new BankDialog(activity, activity, (cash, coins) -> paid.add(cash + " " + coins));
        dialog.show();
        // The extract button starts disabled and is only enabled once the pools arrive, so this
        // checks the state before any polling.
        assertFalse(dialog.getBinding().extractButton.isEnabled());
        Screens.waitFor(() -> {
            // Every poll moves the main looper forward 100 ms, which lets the delayed offer run;
            // waitFor alone would never advance the looper clock.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return dialog.getBinding().extractButton.isEnabled();
        });
        assertEquals("=200 coins", dialog.getBinding().storagePoolGoldView.getText().toString());

        dialog.getBinding().extractButton.performClick();
        Screens.waitFor(() -> !paid.isEmpty());
        // The callback joins cash and coins with a space, so "0.2 200" records 0.2 cash paid for
        // the 200 stored coins.
        assertEquals(List.of("0.2 200"), paid);
        assertFalse(dialog.isShowing());
    }

    /**
     * The newbie dialog's button starts the ad and gives up on it after 10 s. Hidden amount pattern: setReward
     * stops at CoinFun.getParsedAmount.
     */
    @Test
    public void newbieDialogTimesOutTheAdAndStopsAtTheRewardAmount() throws Exception {
        server = Screens.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> told = new ArrayList<>();
        NewbieDialog dialog = new NewbieDialog(activity, activity, new NewbieCallback() {
            @Override
            public void onRewardResult(boolean rewarded) {
                told.add("reward " + rewarded);
            }

            @Override
            public void onAdTimeout() {
                told.add("timeout");
            }

            @Override
            public void onAdStart() {
                told.add("start");
            }
        });
        dialog.show();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at (1,1) is dispatched to the layout; the list shows the ad start was
        // reported at once, before any looper time passes.
        dialog.getBinding().rewardLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(List.of("start"), told);
        // Eleven seconds of looper time passes the 10 s limit, so the timeout callback and the
        // toast both run while the dialog stays open.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals(List.of("start", "timeout"), told);
        assertEquals("The video could not be played", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        assertThrows(NumberFormatException.class, () -> dialog.setReward(100, 0.5));
    }
}
