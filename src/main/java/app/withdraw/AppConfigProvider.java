/*
 * Holds one ConfigInfo for the process, replaced through saveConfig or its alias updateConfig, and
 * picks the help link from it. isCached checks for an icon file under the app's cache directory.
 */
package app.withdraw;

import com.blankj.utilcode.util.Utils;
import com.frame.coin.bean.other.ConfigInfo;

import java.io.File;

/** The support configuration in use, and the folder where channel icons are cached. */
public final class AppConfigProvider {
    public static String cacheFolder = "channel_icons/";
    private static final AppConfigProvider INSTANCE = new AppConfigProvider();
    private ConfigInfo config = new ConfigInfo();

    private AppConfigProvider() {}

    public static AppConfigProvider getInstance() {
        return INSTANCE;
    }

    public static boolean isCached(String folder, String name) {
        // folder and name are joined with no separator, so folder must end in "/" as cacheFolder
        // does: "channel_icons/" plus "a.png" gives channel_icons/a.png.
        return new File(Utils.getApp().getCacheDir(), folder + name).exists();
    }

    public void saveConfig(ConfigInfo info) {
        // A null info is ignored, so getConfig keeps returning the last non-null config.
        if (info != null) config = info;
    }

    public void updateConfig(ConfigInfo info) {
        saveConfig(info);
    }

    public ConfigInfo getConfig() {
        return config;
    }

    /** Whether the withdraw page may start from cached data: not unless a later config says so. */
    public boolean isCacheEnabled() {
        return false;
    }

    /** The group link users are sent to for help. */
    public String getLinkUrl() {
        // groupLinkV2 is used when it is non-empty; otherwise the ArGroupLink is returned.
        return config.getGroupLinkV2().isEmpty() ? config.getArGroupLink() : config.getGroupLinkV2();
    }
}
