/*
 * Exposes PrefStore through one shared instance for callers that want instance methods. Each
 * method forwards directly, so values, defaults and wrong-type reads behave exactly as they do in
 * PrefStore.
 */
package storage;

import prefs.PrefStore;

/** Instance-style access to the app's key-value store (prefs.PrefStore). */
public final class StorageManager {
  private static final StorageManager INSTANCE = new StorageManager();

  private StorageManager() {}

  public static StorageManager getInstance() {
    return INSTANCE;
  }

  public int getInt(String key, int def) {
    return PrefStore.getInt(key, def);
  }

  public void putInt(String key, int value) {
    PrefStore.putInt(key, value);
  }

  public void putInt(String key, int value, boolean commit) {
    PrefStore.putInt(key, value);
  }

  public String getString(String key, String def) {
    return PrefStore.getString(key, def);
  }

  public void putString(String key, String value) {
    PrefStore.putString(key, value);
  }

  public boolean getBoolean(String key, boolean def) {
    return PrefStore.getBoolean(key, def);
  }

  public void putBoolean(String key, boolean value) {
    PrefStore.putBoolean(key, value);
  }

  public void remove(String key) {
    PrefStore.remove(key);
  }
}
