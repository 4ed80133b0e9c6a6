/*
 * decode returns value unchanged and never reads key.
 */
package codec;

/** Hidden-string helper: hands back its first argument as it is. */
public final class KeyDecoder {
  private KeyDecoder() {}

  public static String decode(String value, String key) {
    return value;
  }
}
