/*
 * Reads the device ID through the shared ServiceClient once the provider package is found with a
 * version code of at least 1. The result of that check is also written to the static FetchFlags.
 * Fetches are serialised on the client object: the first one binds the service and waits up to
 * three seconds for the connection, and later ones reuse the connected remote service. A failed
 * bind or query yields an empty string rather than null.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import Keys.Strings;

/**
 * Fetches the ID from a bound service once the provider package is found
 * installed with a version code of at least 1.
 */
public class VersionGatedFetcher implements IdFetcher {

    @Override
    public void fetchId(Context context, FetchCallback callback) {
        Context appContext = context.getApplicationContext();
        boolean available = false;
        try {
            PackageManager packageManager = appContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(Strings.get("", ""), 0);
            // On API 28 and later the long version code is read; earlier releases use the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                available = packageInfo != null && packageInfo.getLongVersionCode() >= 1L;
            } else {
                // Example: a provider installed with version code 0 makes available false, and the
                // callback gets false with a null ID.
                available = packageInfo != null && packageInfo.versionCode >= 1;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // These flags are set on every call before the ID is fetched, even when the package check
        // fails.
        FetchFlags.available = available;
        FetchFlags.checked = true;
        if (!FetchFlags.available) {
            if (DebugFlags.isEnabled()) {
                Log.e(Strings.get("", ""), Strings.get("", ""));
            }
            callback.onFetched(false, null);
            return;
        }
        ServiceClient client = ServiceClient.Holder.INSTANCE;
        String key = Strings.get("", "");
        String id = null;
        synchronized (client) {
            // Binding waits for the connection, so it must not run on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Throwing here leaves the callback uncalled, though FetchFlags has already been
                // updated.
                throw new IllegalStateException(Strings.get("", ""));
            }
            if (client.remoteService == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(Strings.get("", ""),
                        Strings.get("", "")));
                intent.setAction(Strings.get("", ""));
                if (appContext.bindService(intent, client.connection, Context.BIND_AUTO_CREATE)) {
                    synchronized (client.lock) {
                        try {
                            // The wait ends after 3000 ms or earlier if client.lock is notified;
                            // the result is only checked afterwards through remoteService.
                            client.lock.wait(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (client.remoteService == null) {
                    // An empty string marks that no connection arrived, so the query below is
                    // skipped.
                    id = "";
                }
            }
            if (id == null) {
                try {
                    id = client.queryId(appContext, key);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed remote query is reported to the caller as an empty ID rather than
                    // null.
                    id = "";
                }
            }
        }
        callback.onFetched(true, id);
    }
}
