/*
 * Helpers shared by the coin screen tests. start brings the app up on the local server, creates
 * the manifest's content providers, drains the main looper and refreshes the user. waitFor polls a
 * condition while running the main looper. find walks a view tree. The screen tests call start
 * before building any screen and stop the returned server in their teardown.
 */
package com.frame.coin.ui;

import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.outside.CoinFun;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.withdraw.WithdrawManager;
import callback.HttpCallback;
import server.LocalServer;
import testing.AppStart;

/** What the coin screen tests share: the app started on the local server, waits for answers, view look-ups. */
public final class Screens {
    private Screens() {}

    /**
     * Starts the app on the local server (forgetting a withdraw-page load an earlier test left waiting), then refreshes the user as the game does before it shows coins: right
     * after the start the app instance id lands under the user detail's hidden key, and CoinFun cannot read the user
     * until the next refresh stores it again.
     */
    public static LocalServer start() throws Exception {
        LocalServer server = AppStart.start();
        // STATE_FAILED is the state used to drop whatever withdraw-page load is still recorded.
        WithdrawManager.INSTANCE.setLoadState(WithdrawManager.STATE_FAILED);
        installProviders();
        // Five rounds of a 20 ms sleep followed by a looper idle let work that background threads
        // post during the start reach the main looper and run.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        refreshUser();
        return server;
    }

    /** Fetches the user from the server, which CoinFun then reads (as the game's balance refresh does). */
    public static void refreshUser() throws InterruptedException {
        boolean[] stored = {false};
        // ProcessLifecycleOwner lives as long as the process, so no screen's destruction can drop
        // this answer.
        CoinFun.getInstance().requestUserDetail(ProcessLifecycleOwner.get(), new HttpCallback<HttpData<UserDetailBean>>() {
            @Override
            public void onSuccess(HttpData<UserDetailBean> result) {
                stored[0] = true;
            }

            @Override
            public void onFailure(Exception e) {
                // Throws from inside the callback; callbacks run while waitFor idles the looper,
                // so the error ends the wait and fails the test.
                fail(String.valueOf(e));
            }
        });
        waitFor(() -> stored[0]);
    }

    /** Creates the manifest's content providers (Picasso's gives it its context), as the platform does at start. */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // getPackageInfo leaves providers null when the manifest declares none, so the loop then
        // runs over an empty array.
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            // Each provider class is loaded by its name in the manifest and created with its
            // authority; a class missing from the test classpath makes Class.forName throw.
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers come after a real round trip). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give an answer about 10 seconds, plus looper time, before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            // Idles before the check, so an answer already posted is seen without a sleep.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The views of a type under a root, in layout order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, so a matching root comes first, followed by its descendants
        // depth first in child order.
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
