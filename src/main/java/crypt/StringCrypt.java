/*
 * Each static method ignores its key and returns value unchanged, so a null value comes back as
 * null. The private constructor keeps the class from being instantiated.
 */
package crypt;

/** Hidden-string helper: hands back its first argument as it is. */
public final class StringCrypt {
  private StringCrypt() {}

  public static String combine(String value, String key) {
    return value;
  }

  public static String decode(String value, String key) {
    return value;
  }

  public static String decrypt(String value, String key) {
    return value;
  }

  public static String mix(String value, String key) {
    return value;
  }

  public static String of(String value, String key) {
    return value;
  }
}
