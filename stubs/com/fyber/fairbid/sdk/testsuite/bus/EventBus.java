package com.fyber.fairbid.sdk.testsuite.bus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the test suite's event bus: a main-thread handler that hands each message to the
 * callbacks registered for its {@code what}.
 */
public final class EventBus {
    private static final Map<Integer, List<Handler.Callback>> receivers = new ConcurrentHashMap<>();

    public static final Handler eventBusMainThread = new Handler(Looper.getMainLooper(), msg -> {
        List<Handler.Callback> callbacks = receivers.get(msg.what);
        if (callbacks != null) {
            for (Handler.Callback callback : callbacks) {
                callback.handleMessage(msg);
            }
        }
        return true;
    });

    public static void registerReceiver(int what, Handler.Callback callback) {
        receivers.computeIfAbsent(what, k -> new CopyOnWriteArrayList<>()).add(callback);
    }

    public static void unregisterReceiver(int what, Handler.Callback callback) {
        List<Handler.Callback> callbacks = receivers.get(what);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public static boolean hasReceivers(int what) {
        List<Handler.Callback> callbacks = receivers.get(what);
        return callbacks != null && !callbacks.isEmpty();
    }
}
