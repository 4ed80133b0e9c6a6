/*
 * Static facade the game drives for coin rewards. It formats balance texts from CoinFun and pushes
 * them to the game listener. While enabled, it repeats a server refresh every minute on the main
 * thread. bind shares the activity and owner with RewardAdManager, and ads are preloaded or shown
 * through AdPreloader and RewardAdManager.
 */
package app.reward;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import app.ads.cache.AdPreloader;
import app.coin.manager.GameCoinManager;
import app.media.MainHandler;

import callback.HttpCallback;

import com.frame.coin.bean.HttpData;
import com.frame.coin.bean.net.UserDetailBean;
import com.frame.coin.outside.CoinFun;
import com.frame.game.listener.OnGameListener;

/** The coin reward flow as the game sees it: balance texts, refreshes, the full-screen ad and the preloaded ads. */
public final class RewardManager {
    /** How often the balance is refreshed while the reward flow is on. */
    static final long REFRESH_MILLIS = 60_000L;

    public static boolean enabled;
    static int level;
    static Activity activity;
    static LifecycleOwner owner;
    /**
     * Self-rescheduling tick: each run refreshes and then posts itself again, and it stops
     * rescheduling once enabled is false.
     */
    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            if (!enabled) return;
            // refresh is asynchronous, so the next tick is scheduled without waiting for the
            // server's answer.
            refresh();
            MainHandler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    private RewardManager() {}

    private static OnGameListener game() {
        return GameCoinManager.getInstance().getListener();
    }

    public static double getCashBalance() {
        return CoinFun.getInstance().getTotalCash();
    }

    public static String getCashText() {
        // The symbol and the formatted total are joined with no separator.
        return CoinFun.getInstance().getCurrencySymbol() + CoinFun.getInstance().formatAmount(getCashBalance(), false);
    }

    public static String getMemberText() {
        return CoinFun.getInstance().formatAmount(CoinFun.getInstance().getGoldCoin(), false);
    }

    public static void bind(LifecycleOwner lifecycleOwner, Activity boundActivity) {
        owner = lifecycleOwner;
        activity = boundActivity;
        RewardAdManager.bindActivity(boundActivity, lifecycleOwner);
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /** Sends the current balance to the game. */
    public static void start() {
        OnGameListener listener = game();
        // The first text is empty; the cash text and the raw balance follow.
        if (listener != null) listener.updateBalance("", getCashText(), getCashBalance());
    }

    /** Asks the server for the user's balance, then sends it to the game. */
    public static void refresh() {
        // Uses whatever owner bind last set. On failure the game keeps its old balance; on success
        // the texts are read again from CoinFun and sent.
        CoinFun.getInstance().requestUserDetail(owner, new HttpCallback<HttpData<UserDetailBean>>() {
            @Override
            public void onSuccess(HttpData<UserDetailBean> result) {
                start();
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    public static void startTimer() {
        // Removing first keeps a single tick chain, so calling startTimer twice does not double
        // the refresh rate. The first tick comes after a full minute and does anything only if
        // enabled is set by then.
        MainHandler.getHandler().removeCallbacks(TICK);
        MainHandler.postDelayed(TICK, REFRESH_MILLIS);
    }

    public static void reset() {
        // Clearing enabled also stops a tick that is already running from posting itself again.
        enabled = false;
        MainHandler.getHandler().removeCallbacks(TICK);
    }

    /** The session started: the game's login answer carries the money unit. */
    public static void onOpen() {
        OnGameListener listener = game();
        if (listener != null) listener.loginCallback(CoinFun.getInstance().getCurrencySymbol());
    }

    public static void setLevel(int gameLevel) {
        level = gameLevel;
    }

    public static void preload() {
        load();
    }

    /** Starts caching ads for the bound activity. */
    public static void load() {
        // Without a bound activity nothing is preloaded.
        if (activity != null) AdPreloader.getInstance().preload(activity);
    }

    public static void showAd() {
        RewardAdManager.showFullScreenAd(false);
    }

    public static void showHint() {
        CoinFun.getInstance().showToastMessage();
    }
}
