package app.crypt;

/** Hidden-string helper: hands back its first argument as it is. */
public final class StringCrypt {
  private StringCrypt() {}

  public static String decrypt(String value, String key) {
    return value;
  }
}
