// Stand-in for Facebook app events (com.facebook.appevents): keeps the purchases it is given, for a test to read.
package com.facebook.appevents;

import android.content.Context;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    public static final List<Object[]> purchases = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        synchronized (purchases) {
            purchases.add(new Object[] {amount, currency});
        }
    }
}
