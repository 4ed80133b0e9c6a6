package core;

import android.content.SharedPreferences;

/** Stand-in for the mediation SDK's privacy store: the consents the app gave, in preferences. */
public class PrivacyStore {
    public final SharedPreferences sdkPreferences;
    public final SharedPreferences defaultPreferences;

    public PrivacyStore(SharedPreferences sdkPreferences, SharedPreferences defaultPreferences) {
        this.sdkPreferences = sdkPreferences;
        this.defaultPreferences = defaultPreferences;
    }

    /** 1 consent, 0 no consent, -1 not given. */
    public static int toConsentFlag(Object consent) {
        return consent == null ? -1 : Boolean.TRUE.equals(consent) ? 1 : 0;
    }

    public Boolean getGdprConsent() {
        return sdkPreferences.contains("gdpr_privacy_consent") ? sdkPreferences.getBoolean("gdpr_privacy_consent", false) : null;
    }

    public Boolean getLgpdConsent() {
        return sdkPreferences.contains("lgpd_privacy_consent") ? sdkPreferences.getBoolean("lgpd_privacy_consent", false) : null;
    }
}
