/*
 * Reads the device ID by binding to a provider package's service and making one raw binder
 * transaction. It first checks that the package is installed and reports unavailable if not.
 * Otherwise it binds, waits up to three seconds for the connection callback to hand over the
 * binder through a one-slot queue, and sends transaction 1 to read a string. The service is
 * unbound in a finally block, and the callback's first argument separates a missing provider from
 * one that is present but returned no ID.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import Keys.Strings;

/**
 * Checks that the provider package is installed, binds to its service
 * and reads the ID over the binder.
 */
public class ServiceBindFetcher implements IdFetcher {

    /**
     * Capacity one means a second put blocks until the previous binder has been taken by poll.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void fetchId(Context context, FetchCallback callback) {
        boolean serviceExists;
        try {
            serviceExists = context.getPackageManager().getPackageInfo(
                    Strings.get("", ""), 0) != null;
        } catch (Exception e) {
            // A missing package throws NameNotFoundException, which lands here and is reported as
            // unavailable.
            serviceExists = false;
        }
        if (!serviceExists) {
            if (DebugFlags.isEnabled()) {
                Log.e(Strings.get("", ""), Strings.get("", ""));
            }
            callback.onFetched(false, null);
            return;
        }
        String id = null;
        Intent intent = new Intent();
        boolean bound = false;
        intent.setClassName(
                Strings.get("", ""),
                Strings.get("", ""));
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bound) {
            try {
                // Waits for the connection as long as VersionGatedFetcher does; with no binder the id stays null
                IBinder binder = binderQueue.poll(3000L, TimeUnit.MILLISECONDS);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Strings.get("", ""));
                    // If poll timed out the binder is null, so this call throws and is caught
                    // below, leaving id null.
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                reply.recycle();
                data.recycle();
                // The finally block still unbinds after this return.
                callback.onFetched(true, id);
                return;
            } catch (Exception e) {
                // Only failures of poll or Parcel.obtain reach here; in debug mode the code falls
                // through to the final callback with a null ID.
                if (DebugFlags.isEnabled()) {
                    e.printStackTrace();
                    Log.e(Strings.get("", ""), Strings.get("", ""));
                } else {
                    callback.onFetched(true, null);
                    return;
                }
            } finally {
                context.unbindService(connection);
            }
        } else if (DebugFlags.isEnabled()) {
            Log.e(Strings.get("", ""), Strings.get("", ""));
        }
        callback.onFetched(true, null);
    }
}
