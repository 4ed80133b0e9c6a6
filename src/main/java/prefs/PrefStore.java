/*
 * Wraps one private SharedPreferences file. Every read fetches the whole map through getAll and
 * checks the stored value's class. Every write goes through put, which picks the editor method
 * from the value's runtime type and then applies. The many named getters and putters are aliases
 * over these two paths.
 */
package prefs;

import android.content.SharedPreferences;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.util.Map;

/**
 * The app's key-value store over one preferences file. Values keep their type; a read of another type
 * (keys that collide) answers the default. The other PrefStore names point here.
 */
public final class PrefStore {
  private PrefStore() {}

  private static SharedPreferences prefs() {
    return Utils.getApp().getSharedPreferences("app_store", Context.MODE_PRIVATE);
  }

  /**
   * Reading through getAll instead of typed getters keeps a wrong-type read from throwing; for
   * example, a key holding a Long, read with getInt, answers the default.
   */
  private static Object raw(String key) {
    Map<String, ?> all = prefs().getAll();
    return all.get(key);
  }

  public static String getString(String key) {
    return getString(key, "");
  }

  public static String getString(String key, String def) {
    Object v = raw(key);
    return v instanceof String ? (String) v : def;
  }

  public static String getValue(String key, String def) {
    return getString(key, def);
  }

  public static Integer getInt(String key) {
    return getInt(key, 0);
  }

  public static Integer getInt(String key, int def) {
    Object v = raw(key);
    return v instanceof Integer ? (Integer) v : def;
  }

  public static Long getLong(String key) {
    return getLong(key, 0L);
  }

  public static Long getLong(String key, long def) {
    Object v = raw(key);
    return v instanceof Long ? (Long) v : def;
  }

  public static float getFloat(String key, float def) {
    Object v = raw(key);
    return v instanceof Float ? (Float) v : def;
  }

  public static Boolean getBoolean(String key, boolean def) {
    Object v = raw(key);
    return v instanceof Boolean ? (Boolean) v : def;
  }

  public static void put(String key, Object value) {
    SharedPreferences.Editor e = prefs().edit();
    // A null value deletes the key, so put(key, null) matches remove(key). A Double is narrowed
    // and stored as a float, so it reads back only through getFloat. Any other object, for example
    // a StringBuilder, is saved as its toString text and reads back through getString.
    if (value == null) e.remove(key);
    else if (value instanceof Integer) e.putInt(key, (Integer) value);
    else if (value instanceof Long) e.putLong(key, (Long) value);
    else if (value instanceof Float) e.putFloat(key, (Float) value);
    else if (value instanceof Double) e.putFloat(key, ((Double) value).floatValue());
    else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
    else e.putString(key, value.toString());
    // apply writes to disk in the background, but SharedPreferences updates its memory copy at
    // once, so an immediate read sees the new value.
    e.apply();
  }

  public static void putValue(String key, Object value) {
    put(key, value);
  }

  public static void putString(String key, String value) {
    put(key, value);
  }

  public static void putInt(String key, int value) {
    put(key, value);
  }

  public static void putFloat(String key, float value) {
    put(key, value);
  }

  public static void putBoolean(String key, boolean value) {
    put(key, value);
  }

  public static void remove(String key) {
    prefs().edit().remove(key).apply();
  }
}
