/*
 * Answers two per-install random UUID strings kept in PrefStore. The first read of each key
 * creates and saves a value, and later reads return the saved text.
 */
package security;

import java.util.UUID;

import prefs.PrefStore;

/** The install's own id and secret (the salt of the ad tokens): each made once at random, then kept in the app's store. */
public final class AppSecrets {
    private static final String KEY_UUID = "app_secrets_uuid";
    private static final String KEY_SECRET = "app_secrets_secret";

    private AppSecrets() {
    }

    public static String getUuid() {
        return stored(KEY_UUID);
    }

    public static String getSecret() {
        return stored(KEY_SECRET);
    }

    /**
     * Synchronized so that two threads finding the key missing at the same moment can't each
     * create and save a different value.
     */
    private static synchronized String stored(String key) {
        String value = PrefStore.getString(key);
        if (value.isEmpty()) {
            value = UUID.randomUUID().toString();
            PrefStore.putString(key, value);
        }
        return value;
    }
}
