/*
 * Wraps a binder connection to an identity service. The connection callback builds a proxy from
 * the binder, stores it in a volatile field and then wakes every thread waiting on lock. queryId
 * reads that field once and asks the proxy for the id.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/** The connection to the vendor's identity service; a binder that connects wakes whoever waits on lock. */
public class ServiceClient {
    public static class Holder {
        public static final ServiceClient INSTANCE = new ServiceClient();
    }

    public final Object lock = new Object();
    public volatile IIdentityService remoteService;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remoteService = new IIdentityService.IdentityStub.IdentityProxy(service);
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect, queryId answers the empty string until the next connection.
            remoteService = null;
        }
    };

    public String queryId(Context context, String key) throws RemoteException {
        // The field is read once into a local, so a disconnect on another thread cannot null it
        // between the check and the call.
        IIdentityService service = remoteService;
        return service != null ? service.getId() : "";
    }
}
