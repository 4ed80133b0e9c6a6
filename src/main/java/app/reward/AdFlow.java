/*
 * Static helpers for the ad flow. refresh uses up a pending flag once the ad SDK session is active
 * and asks AdManager to remove ads from the top activity. hide tells the game listener to hide its
 * progress.
 */
package app.reward;

import com.blankj.utilcode.util.ActivityUtils;
import com.frame.game.listener.OnGameListener;

import ad.core.AdSdk;
import ad.manager.AdManager;
import app.coin.manager.GameCoinManager;

/** Resumes the ad flow once the ad SDK runs (preloads the strips' ads) and hides the game's progress when an ad flow ends. */
public final class AdFlow {
    public static boolean refreshPending;

    private AdFlow() {}

    public static void refresh() {
        // Without an active session the flag stays set, so a later refresh call can still act.
        if (!refreshPending || !AdSdk.isSessionActive()) return;
        refreshPending = false;
        AdManager.getInstance().removeAds(ActivityUtils.getTopActivity());
    }

    public static void hide() {
        OnGameListener listener = GameCoinManager.getInstance().getListener();
        if (listener != null) listener.hideProgress();
    }
}
