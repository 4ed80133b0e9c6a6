/*
 * Answers the install id from AppSecrets and the advertising id. loadAdvertisingId returns the
 * cached id at once, and a new thread then asks Play services for a fresh id, saves it, and posts
 * it to the callback on the main thread. On a fresh install, the immediate answer is
 * PrefStore.getString's default.
 */
package store;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.media.MainHandler;
import callback.ResultCallback;
import prefs.PrefStore;
import security.AppSecrets;

/**
 * The app's device id (the install's id) and its advertising id (GAID): the cached GAID is answered at once,
 * a worker reads it again and the callback is posted to the main thread afterwards.
 */
public final class DeviceIdStore {
    private static final String KEY_GAID = "config_loader_gaid";

    private DeviceIdStore() {
    }

    /** The install's id, the same for every call. */
    public static String getDeviceId(Context context) {
        return AppSecrets.getUuid();
    }

    public static String loadAdvertisingId(Context context, ResultCallback<String> callback) {
        String cached = PrefStore.getString(KEY_GAID);
        // The application context is captured, so the worker thread holds no reference to the
        // caller's context.
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            String gaid = cached;
            try {
                String id = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
                // A null id or an exception leaves the cached value as the answer.
                if (id != null) {
                    gaid = id;
                    PrefStore.putString(KEY_GAID, id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String result = gaid;
            // Without a callback, the worker still refreshes the stored id.
            if (callback != null) {
                MainHandler.post(() -> callback.onResult(result));
            }
        }).start();
        return cached;
    }

    public static String load(Application application, ResultCallback<String> callback) {
        return loadAdvertisingId(application, callback);
    }
}
