/*
 * Shared start for the Robolectric tests: reset clears the app's static singletons, start runs the
 * app's init and then starts the SDKs against a fresh local server whose URL it keeps in url, and
 * the wait helpers poll with sleeps. The caller owns the returned server and must stop it.
 */
package testing;

import android.app.Application;

import app.coin.manager.GameCoinManager;
import app.sdk.AnalyticsManager;
import base.app.common.store.GlobalContext;
import com.frame.coin.outside.CoinFun;
import com.frame.tech.FrameCore;

import com.blankj.utilcode.util.Utils;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

/**
 * Starts the app as FrameCore.init does. The start stops where AnalyticsManager.init gets the hidden (empty) API
 * URL; the same start then runs again with the app's own URL setting pointed at a local server stand-in.
 */
public final class AppStart {
    private AppStart() {}

    /** Forgets what an earlier test started (the app keeps its state in statics). */
    public static void reset() {
        Utils.init(RuntimeEnvironment.getApplication());
        // Nulling the cached instances makes the next getInstance build fresh ones, so a test
        // never sees another's started app.
        FrameCore.instance = null;
        GameCoinManager.instance = null;
        CoinFun.instance = null;
        AnalyticsManager.setInstance(null);
        ad.core.AdSdkTest.resetSdk();
    }

    /** The local server's base URL of the last start. */
    public static String url;

    /** Runs the start up to its hidden API URL, then again with the local server's URL; the server stays up. */
    public static LocalServer start() throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = new LocalServer();
        url = server.start();
        GlobalContext.context = app.getApplicationContext(); // as FrameTechApp.onCreate does before FrameCore.init
        // Only IllegalArgumentException is caught; any other failure of init ends the start and
        // fails the test.
        try {
            FrameCore.getInstance().init(app);
        } catch (IllegalArgumentException hiddenApiUrl) {
            // AnalyticsManager.init refuses the hidden, empty API URL: the start stops here
        }
        // The server's URL goes in through setAppName before initSdks runs, so the SDKs talk to
        // the local server.
        GameCoinManager.getInstance().setAppName(url).initSdks(app);
        return server;
    }

    /** Runs the main thread's posted work until the condition holds (HTTP answers come back there); false on timeout. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of about 20 ms give roughly five seconds; the condition is read after each
        // idle, so answers posted to the main thread count.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Waits until the thread waits for a lock in the named method (its innermost frame), or has ended. */
    public static void waitBlockedIn(Thread thread, String method) throws InterruptedException {
        // The named method must be the innermost frame, so a thread blocked deeper in a callee
        // does not count; there is no timeout, so only blocking there or ending stops the wait.
        while (thread.isAlive() && !(thread.getState() == Thread.State.BLOCKED && thread.getStackTrace().length > 0
                && thread.getStackTrace()[0].getMethodName().equals(method))) {
            Thread.sleep(10);
        }
    }

    /** Where in the class the throwable stopped ("method:line" of its innermost frame there), or null. */
    public static String stopIn(Throwable e, Class<?> c) {
        // Frames run innermost first, so the first match is the deepest call in that class; names
        // must match exactly, so nested classes do not count.
        for (StackTraceElement f : e.getStackTrace()) {
            if (f.getClassName().equals(c.getName())) return f.getMethodName() + ":" + f.getLineNumber();
        }
        return null;
    }
}
