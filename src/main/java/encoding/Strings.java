/*
 * value returns its value argument unchanged, whatever key holds.
 */
package encoding;

/** Hidden-string helper: hands back its first argument as it is. */
public final class Strings {
  private Strings() {}

  public static String value(String value, String key) {
    return value;
  }
}
