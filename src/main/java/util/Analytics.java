/*
 * None of these methods logs anything; each returns the value and ignores the key.
 */
package util;

/** Hidden-string helper: hands back its first argument as it is. */
public final class Analytics {
  private Analytics() {}

  public static String combine(String value, String key) {
    return value;
  }

  public static String log(String value, String key) {
    return value;
  }

  public static String logEvent(String value, String key) {
    return value;
  }
}
