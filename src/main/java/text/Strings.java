/*
 * Both methods ignore the key, so concat does not join its two arguments.
 */
package text;

/** Hidden-string helper: hands back its first argument as it is. */
public final class Strings {
  private Strings() {}

  public static String concat(String value, String key) {
    return value;
  }

  public static String decode(String value, String key) {
    return value;
  }
}
