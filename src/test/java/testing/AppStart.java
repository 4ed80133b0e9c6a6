package testing;

import android.app.Application;

import app.coin.manager.GameCoinManager;
import app.sdk.AnalyticsManager;
import com.frame.coin.outside.CoinFun;
import com.frame.tech.FrameCore;

import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * Starts the app as FrameCore.init does. The start stops where AnalyticsManager.init gets the hidden (empty) API
 * URL; the same start then runs again with the app's own URL setting pointed at a local server stand-in.
 */
public final class AppStart {
    private AppStart() {}

    /** Forgets what an earlier test started (the app keeps its state in statics). */
    public static void reset() {
        FrameCore.instance = null;
        GameCoinManager.instance = null;
        CoinFun.instance = null;
        AnalyticsManager.setInstance(null);
    }

    /** The local server's base URL of the last start. */
    public static String url;

    /** Runs the start up to its hidden API URL, then again with the local server's URL; the server stays up. */
    public static LocalServer start() throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = new LocalServer();
        url = server.start();
        try {
            FrameCore.getInstance().init(app);
        } catch (IllegalArgumentException hiddenApiUrl) {
            // AnalyticsManager.init refuses the hidden, empty API URL: the start stops here
        }
        GameCoinManager.getInstance().setAppName(url).initSdks(app);
        return server;
    }
}
