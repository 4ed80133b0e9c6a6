package app.deviceid;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Data holder for a single fetch attempt.
 * Tracks connection state and provides a callback mechanism.
 */
public class FetchState {

    public Context context = null;
    public ResultCallback callback = null;
    public ServiceConnection connection;
    public IIdentityService idService;

    public interface ResultCallback<T> {
        void onResult(T result, FetchState state);
    }
}
