/*
 * Saves strings in PrefStore under a key derived from the caller's key and reads them back as a
 * JSONObject or as one field of one. All three methods derive the key the same way: lowercase it
 * with Locale.ROOT, swap one particular name for another, then append a fixed suffix. Keys that
 * match after lowercasing therefore share an entry.
 */
package app.accountedit.cache;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import prefs.PrefStore;

import crypt.StringCrypt;

/**
 * Persists and reads JSON values in the preference store.
 */
public final class LocalJsonStore {

    public static final LocalJsonStore instance = new LocalJsonStore();

    /**
     * Arguments come value first, then key; the value is stored as given and is not checked to be
     * valid JSON.
     */
    public void storeValue(String value, String key) {
        Intrinsics.checkNotNull(value, StringCrypt.decrypt(
                "", ""));
        Intrinsics.checkNotNull(key, StringCrypt.decrypt(
                "", ""));
        // Locale.ROOT keeps lowercasing independent of the device language, so "Profile" and
        // "PROFILE" reach the same entry.
        String normalizedKey = key.toLowerCase(java.util.Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(normalizedKey, StringCrypt.decrypt(
                "", ""));
        String cacheKey = Intrinsics.stringPlus(Intrinsics.areEqual(normalizedKey, StringCrypt.decrypt("", "")) ? StringCrypt.decrypt(
                "", "") : normalizedKey, StringCrypt.decrypt("", ""));
        PrefStore.putValue(cacheKey, value);
    }

    public JSONObject parseJson(String key) {
        Intrinsics.checkNotNull(key, StringCrypt.decrypt(
                "", ""));
        String normalizedKey = key.toLowerCase(java.util.Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(normalizedKey, StringCrypt.decrypt(
                "", ""));
        String suffix = Intrinsics.stringPlus(Intrinsics.areEqual(normalizedKey, StringCrypt.decrypt("", "")) ? StringCrypt.decrypt(
                "", "") : normalizedKey, StringCrypt.decrypt("", ""));
        String cached = PrefStore.getString(suffix);
        // Returns null both when nothing is stored and when the stored text is not valid JSON, so
        // callers cannot tell the two apart.
        if (cached == null || cached.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(cached);
        } catch (Exception e) {
            return null;
        }
    }

    public String readJsonString(String key, String field) {
        Intrinsics.checkNotNull(key, StringCrypt.decrypt(
                "", ""));
        Intrinsics.checkNotNull(field, StringCrypt.decrypt(
                "", ""));
        String normalizedKey = key.toLowerCase(java.util.Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(normalizedKey, StringCrypt.decrypt(
                "", ""));
        String suffix = Intrinsics.stringPlus(Intrinsics.areEqual(normalizedKey, StringCrypt.decrypt("", "")) ? StringCrypt.decrypt(
                "", "") : normalizedKey, StringCrypt.decrypt("", ""));
        String json = PrefStore.getString(suffix);
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // optString yields an empty string when the field is absent; null here means only no
            // stored entry or unparsable text.
            return new JSONObject(json).optString(field);
        } catch (Exception e) {
            return null;
        }
    }
}
