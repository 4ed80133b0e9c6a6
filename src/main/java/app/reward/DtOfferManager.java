/*
 * Singleton that only records the host activity in init; show just logs an info line.
 */
package app.reward;

import android.app.Activity;
import android.util.Log;

/** The DT offer wall; its SDK is not part of the app, so it has nothing to show. */
public final class DtOfferManager {
    private static final DtOfferManager INSTANCE = new DtOfferManager();
    Activity activity;

    private DtOfferManager() {}

    public static DtOfferManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity host) {
        activity = host;
    }

    /**
     * show needs no prior init, since it does not read the stored activity.
     */
    public void show() {
        Log.i("DtOfferManager", "no offer wall SDK");
    }
}
