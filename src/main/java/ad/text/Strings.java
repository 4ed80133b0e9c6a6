package ad.text;

/** Hidden-string helper: hands back its first argument as it is. */
public final class Strings {
  private Strings() {}

  public static String decode(String value, String key) {
    return value;
  }
}
