/*
 * Lazily sets up one shared IdentityManager together with a background HandlerThread, a
 * StatusHandler on its looper and an IdentityProvider, and probes a reflected system value to set
 * the static supported flag. Status changes reach dispatchStatus, which posts them to that handler
 * and then blocks on a shared lock for up to two seconds before updating the static pendingId and
 * cachedId. Because dispatchStatus uses the handler created here, getInstance must run first.
 */
package app.deviceid;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

import Keys.Strings;

/**
 * Singleton that owns the handler thread and hands status changes over to it.
 */
public class IdentityManager {

    /**
     * Both singletons are volatile so the unlocked null checks in getInstance see fully set values
     * from other threads.
     */
    public static volatile IdentityManager instance;
    public static volatile IdentityProvider service;
    public static Context appContext;
    public static String cachedId = null;
    public static String pendingId = null;
    public static boolean supported = false;
    public static android.os.Handler handler;
    public static android.os.HandlerThread handlerThread;
    public static SettingObserver observer;

    public static Object lock = new Object();

    public static IdentityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IdentityManager.class) {
                if (instance == null) {
                    appContext = context.getApplicationContext();
                    instance = new IdentityManager();
                }
            }
        }
        // Is Service started?
        if (service == null) {
            // The second check inside the lock stops two racing callers from each starting a
            // HandlerThread and provider.
            synchronized (IdentityManager.class) {
                if (service == null) {
                    appContext = context.getApplicationContext();
                    // Init & Start Service
                    handlerThread = new android.os.HandlerThread(Strings.get("", ""));
                    handlerThread.start();
                    handler = new StatusHandler(handlerThread.getLooper());
                    // prepare service.
                    service = new IdentityProvider(appContext);
                    // Runs once, right after the provider is created, so supported is set before
                    // getInstance first returns.
                    checkSupported();
                }
            }
        }
        return instance;
    }

    // Reads a value through a reflected static method and compares it with the expected one.
    public static void checkSupported() {
        String expected = Strings.get("", "");
        String key = Strings.get("", "");
        String actual = Strings.get("", "");
        try {
            Class<?> systemProperties = Class.forName(Strings.get("", ""));
            Method get = systemProperties.getMethod(Strings.get("", ""), String.class, String.class);
            // The result of the reflected call is cast to String; any exception here leaves actual
            // at its initial value.
            actual = (String) get.invoke(systemProperties, key, Strings.get("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // other failures leave the default value in place
        }
        // When the lookup fails, supported ends up true only if that initial value happens to
        // equal expected.
        supported = expected.equals(actual);
    }

    public void dispatchStatus(int status, String payload) {
        synchronized (lock) {
            // Holding lock while sending means the wait below starts before any other thread can
            // notify on the same monitor.
            android.os.Message message = handler.obtainMessage();
            message.what = 11;
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putInt(Strings.get("", ""), status);
            if (status == 1 || status == 2) {
                bundle.putString(Strings.get("", ""), payload);
            }
            message.setData(bundle);
            handler.sendMessage(message);
            long time = android.os.SystemClock.uptimeMillis();
            try {
                // The wait releases the lock and ends on a notify, an interrupt or after 2000 ms.
                lock.wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // check time out
            if (android.os.SystemClock.uptimeMillis() - time < 2000) {
                switch (status) {
                    case 0:
                        // Status 0 promotes the pending ID into the cache and clears the pending
                        // slot.
                        cachedId = pendingId;
                        pendingId = null;
                        break;
                    case 1:
                        // Status 1 and 2 both clear pendingId; each logs instead when there was no
                        // pending ID to clear.
                        if (pendingId == null) {
                            Log.e(Strings.get("", ""), Strings.get("", ""));
                            break;
                        }
                        pendingId = null;
                        break;
                    case 2:
                        if (pendingId != null) {
                            pendingId = null;
                        } else {
                            Log.e(Strings.get("", ""), Strings.get("", ""));
                        }
                        break;
                    // Status 4 drops the pending ID without caching it; any status not listed here
                    // leaves both fields unchanged.
                    case 4:
                        pendingId = null;
                        break;
                }
            } else {
                Log.d(Strings.get("", ""), Strings.get("", ""));
            }
        }
    }

}
