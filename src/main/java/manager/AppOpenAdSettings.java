/*
 * Answers the fixed counters and switches that the app-open and splash ad code reads through one
 * shared instance. Every count and switch is a constant, while the ad unit id is read from
 * AdContext on each call, so it follows whatever unit AdContext holds at that moment.
 */
package manager;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import ad.manager.AdContext;

/** Settings of the app-open and splash ads: counters, switches and the ad unit. */
public final class AppOpenAdSettings {
    private static final AppOpenAdSettings INSTANCE = new AppOpenAdSettings();

    private final SplashConfig splashConfig = new SplashConfig();

    public static AppOpenAdSettings getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return Utils.getApp();
    }

    /** Splash shows to skip after a splash ad was shown. */
    public int getMaxCount() {
        return 3;
    }

    /** Returns to the foreground to skip after an app-open ad was shown. */
    public int getShowCount() {
        return 3;
    }

    public int getSplashMaxCount() {
        return 1;
    }

    public int getMaxShowCount() {
        return 1;
    }

    public boolean isBannerEnabled() {
        return true;
    }

    public boolean isSplashEnabled() {
        return true;
    }

    public SplashConfig getSplashConfig() {
        return splashConfig;
    }

    public String getAdUnitId() {
        return AdContext.getInstance().getUnitId();
    }

    /**
     * One instance is created along with the settings, and getSplashConfig always returns that
     * same instance.
     */
    public static final class SplashConfig {
        public String getSplashEvent1() {
            return "";
        }
    }
}
