/*
 * Exercises CoinFun against the local server: the user detail and the getters that read it, the
 * freeze state and its screen, pending claims, a dialog helper, a retried report and the
 * freeze-reason upload. Each test gets a fresh server and activity. The getters only hold data
 * after requestUserDetail has answered, so the test that reads them requests the user first.
 */
package com.frame.coin.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwner;

import callback.HttpCallback;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.ui.activity.FreezeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import server.LocalServer;
import testing.AppStart;

@RunWith(RobolectricTestRunner.class)
public class CoinFunTest {
    private LocalServer server;
    private CoinFun fun;
    private Activity activity;

    @Before
    public void start() throws Exception {
        server = AppStart.start();
        // Runs work the start posted to the main looper, so it doesn't fire in the middle of a
        // test.
        ShadowLooper.idleMainLooper();
        fun = CoinFun.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Turns one callback-style call into a plain return value: the first answer is kept, a failure
     * is rethrown, and a success gives HttpData.getData(). If no answer comes while
     * AppStart.waitFor polls, the assertion fails the test.
     */
    private <T> T request(java.util.function.Consumer<HttpCallback<HttpData<T>>> call) throws Exception {
        List<Object> answer = new ArrayList<>();
        call.accept(new HttpCallback<HttpData<T>>() {
            @Override
            public void onSuccess(HttpData<T> result) {
                answer.add(result);
            }

            @Override
            public void onFailure(Exception e) {
                answer.add(e);
            }
        });
        assertTrue(AppStart.waitFor(() -> !answer.isEmpty()));
        if (answer.get(0) instanceof Exception) throw (Exception) answer.get(0);
        @SuppressWarnings("unchecked") HttpData<T> data = (HttpData<T>) answer.get(0);
        return data.getData();
    }

    @Test
    public void gettersAnswerFromTheServersUserDetail() throws Exception {
        // Set on the server's user before the request, so reading 1.5 shows the value came over
        // the network.
        server.user.addProperty("totalCash", 1.5);
        UserDetailBean user = request(cb -> fun.requestUserDetail(ProcessLifecycleOwner.get(), cb));
        assertEquals(1.5, user.getTotalCash(), 0);
        assertEquals(1.5, fun.getTotalCash(), 0);
        assertEquals("USD", fun.getCurrencyCode());
        // the symbols are hidden: the currency's code stands for its symbol
        assertEquals("USD", fun.getCurrencySymbol());
        // The server time is expected to track the local clock to within 5 seconds.
        assertTrue(Math.abs(fun.getServerTime() - System.currentTimeMillis()) < 5000);
        // the amount's digits are hidden, so the parse of the smallest amount fails
        assertThrows(NumberFormatException.class, fun::getParsedAmount);
    }

    @Test
    public void freezeStateOpensTheFreezeScreenUntilItExpires() {
        List<Boolean> results = new ArrayList<>();
        // With these arguments the freeze lasts 60 000 ms: the check below answers true, and after
        // the clock moves 60 001 ms it answers false.
        fun.updateFreezeState(true, new ArrayList<>(Collections.singletonList("reason")), 0, 60_000);
        // A frozen check opens FreezeActivity and answers true at once, with no server call.
        fun.checkFreezeState(ProcessLifecycleOwner.get(), results::add);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FreezeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Collections.singletonList(true), results);
        assertTrue(fun.isCoinActive());

        // One millisecond past the end of the freeze, so the next check finds it expired.
        ShadowSystemClock.advanceBy(Duration.ofMillis(60_001));
        fun.checkFreezeState(ProcessLifecycleOwner.get(), results::add);
        assertFalse(results.get(1));
        assertFalse(fun.isCoinActive());
    }

    @Test
    public void pendingClaimIsCheckedWithTheServer() throws Exception {
        // Not frozen, so the check asks the server about a pending claim, which is why its answer
        // needs a wait.
        fun.updateFreezeState(false, new ArrayList<>(), 0, 0);
        List<Boolean> results = new ArrayList<>();
        fun.checkFreezeState(ProcessLifecycleOwner.get(), results::add);
        assertTrue(AppStart.waitFor(() -> !results.isEmpty()));
        // the reply's field name is hidden: its code reads as 0, so a pending claim always counts as frozen
        assertEquals(Collections.singletonList(true), results);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void uiHelpersShowTheirDialogsAndStopAtTheHiddenClipboardName() {
        fun.showPromoDialog();
        // The promo dialog is shown through the looper, so it is idled before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertThrows(NullPointerException.class, () -> fun.copyToClipboard(activity));
    }

    /** A retryable request that succeeds answers its caller and is not sent again. */
    @Test
    public void retryableRequestIsSentUntilItSucceeds() throws Exception {
        // The answer's data is the string the server gives its first report.
        assertEquals("report 1", request(cb -> fun.requestWithRetry(ProcessLifecycleOwner.get(), (HttpCallback) cb)));
        request(cb -> fun.requestWithRetry(ProcessLifecycleOwner.get(), (HttpCallback) cb));
        // After two calls the server has counted one report, which shows the second call was
        // answered without being sent.
        assertEquals(1, server.reports);
    }

    @Test
    public void requestsReachTheServer() throws Exception {
        // The reason string is expected on the server unchanged, and as the only reason it
        // received.
        request(cb -> fun.requestFreezeAdd(ProcessLifecycleOwner.get(), "too fast", (HttpCallback) cb));
        assertEquals(Collections.singletonList("too fast"), server.freezeReasons);
    }
}
