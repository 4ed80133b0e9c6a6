/*
 * Adds each price passed to onPriceUpdate to a running total kept in preferences. When the total
 * reaches 0.01 and the loaded RemoteConfig is enabled, it logs one Firebase Analytics event and
 * one EventUploader event, then resets the total.
 */
package app.events;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import ad.core.PriceCallback;

import Keys.Strings;

public class UsageTracker implements PriceCallback {
    @Override
    public void onPriceUpdate(String line, double price) {
        // The double is stored as its raw long bits; a missing key yields 0 bits, which is 0.0.
        double total = Double.longBitsToDouble(
                PrefsStore.store.prefs
                        .getLong(Strings.get("", ""), 0)
        );
        if (EventManager.config.isDebug())
            Log.e(Strings.get("", ""), Strings.get("", "") + total + Strings.get("", "") + price);

        total += price;
        // For example, a stored 0.004 plus a price of 0.007 gives 0.011. If config is enabled this
        // fires the events and saves 0.0; otherwise 0.011 is saved and keeps growing.
        if (total >= 0.01) {

            RemoteConfig config = PrefsStore.loadSettings();
            if(config != null && config.enabled) {
                if (EventManager.config.isDebug())
                    Log.e(Strings.get("", ""), Strings.get("", ""));
                FirebaseAnalytics mfa = FirebaseAnalytics.getInstance(EventManager.appContext);
                mfa.logEvent(Strings.get("", ""), null);
                long time = System.currentTimeMillis();
                EventUploader.logEvent(Strings.get("", ""), time, null);

                total = 0.0;
            }
        }
        PrefsStore.store.prefs
                .edit()
                .putLong(Strings.get("", ""), Double.doubleToRawLongBits(total))
                .apply();
    }

}
