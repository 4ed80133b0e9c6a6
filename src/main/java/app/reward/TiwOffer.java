/*
 * Static holder for a launch intent and a callback; start hands the intent back through the
 * callback when both are set, and otherwise does nothing.
 */
package app.reward;

import android.content.Intent;

import callback.AdCallbackGeneric;

/** Holds the activity's launch intent until the offer-wall side hands it back to the app. */
public final class TiwOffer {
    public static AdCallbackGeneric<Intent> callback;
    public static Intent intent;

    private TiwOffer() {}

    /** No offer-wall SDK claims the intent here, so it goes back to the app's callback. */
    public static void start() {
        if (callback != null && intent != null) callback.onResult(intent);
    }
}
