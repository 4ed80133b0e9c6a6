package com.fyber.fairbid.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the mediation SDK's activity provider: follows the application's activities and tells
 * its listeners when the foreground activity changes.
 */
public class ActivityProvider implements Application.ActivityLifecycleCallbacks {
    public interface ActivityListener {
        void onActivityChanged(ActivityProvider activityProvider, Activity activity);
    }

    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    private Activity foregroundActivity;

    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    public void addActivityListener(ActivityListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivity = activity;
        for (ActivityListener listener : listeners) {
            listener.onActivityChanged(this, activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (foregroundActivity == activity) {
            foregroundActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
