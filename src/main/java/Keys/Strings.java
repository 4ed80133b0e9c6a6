package Keys;

/** Hidden-string helper: hands back its first argument as it is. */
public final class Strings {
  private Strings() {}

  public static String decode(String value, String key) {
    return value;
  }

  public static String get(String value, String key) {
    return value;
  }

  public static String getMissingViewMessage(String value, String key) {
    return value;
  }

  public static String join(String value, String key) {
    return value;
  }

  public static String of(String value, String key) {
    return value;
  }

  public static String part(String value, String key) {
    return value;
  }
}
