package com.fyber.fairbid.common.concurrency;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the mediation SDK's pause signal: follows the application's activities; when none is
 * resumed for longer than the debounce time the application counts as paused, and the next resume
 * ends the pause. Listeners hear of both. {@code paused} is true while paused, {@code pauseStartMillis} the
 * time the pause began and {@code pauseEndMillis} the time it ended.
 */
public class PauseSignal implements Application.ActivityLifecycleCallbacks {
    public interface PauseListener {
        void onResume(PauseSignal pauseSignal);

        void onPause(PauseSignal pauseSignal);
    }

    public final List<PauseListener> listeners = new CopyOnWriteArrayList<>();
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public volatile long pauseStartMillis;
    public volatile long pauseEndMillis;
    public final String name;
    private final long debounceMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int resumed;
    private long pausedAt;
    private final Runnable pause = () -> {
        if (resumed == 0 && paused.compareAndSet(false, true)) {
            pauseStartMillis = pausedAt;
            for (PauseListener listener : listeners) {
                listener.onPause(this);
            }
        }
    };

    public PauseSignal(long debounceMillis, String name) {
        this.debounceMillis = debounceMillis;
        this.name = name;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
        handler.removeCallbacks(pause);
        if (paused.compareAndSet(true, false)) {
            pauseEndMillis = System.currentTimeMillis();
            for (PauseListener listener : listeners) {
                listener.onResume(this);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed = Math.max(0, resumed - 1);
        if (resumed == 0) {
            pausedAt = System.currentTimeMillis();
            handler.postDelayed(pause, debounceMillis);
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
