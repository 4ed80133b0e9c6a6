/*
 * Finds this process's pid among the running app processes and reports whether that entry's name
 * equals the package name, which is the main process's name by default.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.blankj.utilcode.util.Utils;

import java.util.List;

/** Tells whether this is the app's main process. */
public final class ProcessUtils {
    private ProcessUtils() {}

    public static boolean isMainProcess() {
        Context context = Utils.getApp();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        // The result is true when the service or the list is missing, and also when no entry
        // matches this pid.
        if (infos == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == Process.myPid()) return context.getPackageName().equals(info.processName);
        }
        return true;
    }
}
