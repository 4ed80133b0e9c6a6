/*
 * The key is never read, so any key gives the same result.
 */
package strings;

/** Hidden-string helper: hands back its first argument as it is. */
public final class StringKeys {
  private StringKeys() {}

  public static String of(String value, String key) {
    return value;
  }
}
