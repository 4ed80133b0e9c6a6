/*
 * Finds the current process name by matching this pid against the running processes. It sets
 * GlobalContext.context and calls FrameCore.init only when that name equals the package name,
 * which is the main process.
 */
package com.frame.tech;

import base.app.common.store.GlobalContext;

import android.app.ActivityManager;
import android.app.Application;

import java.util.List;

import Keys.Strings;

public class FrameTechApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Stays empty if no running process matches, so the equality check below fails and
        // initialisation is skipped.
        String processName = "";
        String packageName = this.getPackageName();
        ActivityManager activityManager = (ActivityManager) getSystemService(Strings.get("", ""));
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and that case also leaves processName empty.
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == android.os.Process.myPid() && info.processName != null) {
                    processName = info.processName;
                    break;
                }
            }
        }
        // Only initialise in the main process
        if (!packageName.equals(processName)) {
            return;
        }

        // Set before FrameCore.init because the callbacks and getters there read preferences
        // through GlobalContext.context.
        GlobalContext.context = getApplicationContext();

        FrameCore.getInstance().init(this);
    }
}
