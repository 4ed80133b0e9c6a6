/*
 * All three methods behave alike and ignore the key, so switching among combine, decode and of
 * changes nothing.
 */
package strings;

/** Hidden-string helper: hands back its first argument as it is. */
public final class Strings {
  private Strings() {}

  public static String combine(String value, String key) {
    return value;
  }

  public static String decode(String value, String key) {
    return value;
  }

  public static String of(String value, String key) {
    return value;
  }
}
