/*
 * Strategy interface: an implementation reads an id and reports it through FetchCallback.
 */
package app.deviceid;

import android.content.Context;

/** A way of reading the vendor device id; it always answers through the callback. */
public interface IdFetcher {
    void fetchId(Context context, FetchCallback callback);
}
