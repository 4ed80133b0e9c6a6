/*
 * Static stub whose show call only writes an info log line.
 */
package app.reward;

import android.util.Log;

/** The TIW offer wall; its SDK is not part of the app, so it has nothing to show. */
public final class TiwOfferWall {
    private TiwOfferWall() {}

    public static void show() {
        Log.i("TiwOfferWall", "no offer wall SDK");
    }
}
