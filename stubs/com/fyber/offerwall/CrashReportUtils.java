package com.fyber.offerwall;

import android.content.SharedPreferences;

import org.json.JSONObject;

/** Stand-in for the mediation SDK's store of the last crash report, kept in preferences until it is sent. */
public class CrashReportUtils {
    public final SharedPreferences preferences;

    public CrashReportUtils(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void storeCrashReport(AnalyticsEvent event) {
        preferences.edit().putString("crash_report", new JSONObject(event.toMap()).toString()).apply();
    }

    public void clearStoredCrashReport() {
        preferences.edit().remove("crash_report").apply();
    }
}
