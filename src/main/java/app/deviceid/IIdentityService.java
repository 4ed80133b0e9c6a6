/*
 * Declares the binder contract for the remote identity service and a client-side proxy that speaks
 * it over an IBinder. Each proxy call fills a request parcel with the interface token, sends it
 * synchronously with a fixed transaction code, rethrows any exception the remote side wrote, then
 * reads the typed reply. Transaction code 1 answers getId with a string and code 3 answers
 * isTrackingLimited with an int.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import Keys.Strings;

/**
 * Binder interface of the remote identity service.
 */
public interface IIdentityService extends IInterface {
    String getId() throws RemoteException;
    boolean isTrackingLimited() throws RemoteException;

    abstract class IdentityStub extends Binder implements IIdentityService {

        public static class IdentityProxy implements IIdentityService {
            public IBinder remote;

            public IdentityProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getId() throws RemoteException {
                // Both parcels come from the shared pool, and the finally block returns them even
                // when transact or readException throws.
                Parcel out = Parcel.obtain();
                Parcel in = Parcel.obtain();
                try {
                    out.writeInterfaceToken(Strings.get("", ""));
                    remote.transact(1, out, in, 0);
                    // Any exception the service side wrote into the reply is rethrown here before
                    // the string is read.
                    in.readException();
                    String result = in.readString();
                    return result;
                } finally {
                    in.recycle();
                    out.recycle();
                }
            }

            @Override
            public boolean isTrackingLimited() throws RemoteException {
                Parcel out = Parcel.obtain();
                Parcel in = Parcel.obtain();
                try {
                    out.writeInterfaceToken(Strings.get("", ""));
                    remote.transact(3, out, in, 0);
                    in.readException();
                    // The remote side sends the flag as an int, so any non-zero value counts as
                    // limited.
                    boolean result = in.readInt() != 0;
                    return result;
                } finally {
                    in.recycle();
                    out.recycle();
                }
            }
        }

        /**
         * A transaction flag of 0 makes transact wait for the reply rather than return at once.
         */
        public static final int FLAG_NONE = 0;

    }
}
