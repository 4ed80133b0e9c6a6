/*
 * Wraps TextUtils and Activity state checks. isActive is the same check as isValid, and
 * isRestricted is the same test as isEmpty, so a null or empty unit id counts as restricted.
 */
package util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/** Small checks the ad code makes before it touches an activity or an ad unit. */
public final class ActivityUtil {
    private ActivityUtil() {}

    /** Not null, not finishing, not destroyed. */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActive(Activity activity) {
        return isValid(activity);
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isDebugBuild() {
        // Reads the debuggable flag from the running app's ApplicationInfo, so the answer follows
        // the installed build's manifest.
        return (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** An ad unit without an id can't be loaded. */
    public static boolean isRestricted(String adUnitId) {
        return TextUtils.isEmpty(adUnitId);
    }
}
