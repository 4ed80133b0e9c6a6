package app.events;

import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import ad.core.PriceCallback;

import Keys.Strings;

public class UsageTracker implements PriceCallback {
    @Override
    public void onPriceUpdate(String line, double price) {
        double total = Double.longBitsToDouble(
                PrefsStore.store.preferences
                        .getLong(Strings.get("", ""), 0)
        );
        if (AdjustManager.hostConfig.isDebug())
            Log.e(Strings.get("", ""), Strings.get("", "") + total + Strings.get("", "") + price);

        total += price;
        if (total >= 0.01) {

            RemoteConfig config = PrefsStore.loadSettings();
            if(config != null && config.enabled) {
                if (AdjustManager.hostConfig.isDebug())
                    Log.e(Strings.get("", ""), Strings.get("", ""));
                FirebaseAnalytics mfa = FirebaseAnalytics.getInstance(AdjustManager.appContext);
                mfa.XxxX1X1(Strings.get("", ""), null);
                long time = System.currentTimeMillis();
                EventUploader.logEvent(Strings.get("", ""), time, null);

                total = 0.0;
            }
        }
        PrefsStore.store.preferences
                .edit()
                .putLong(Strings.get("", ""), Double.doubleToRawLongBits(total))
                .apply();
    }

}
