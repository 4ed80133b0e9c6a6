package keys;

/** Hidden-string helper: hands back its first argument as it is. */
public final class Keys {
  private Keys() {}

  public static String of(String value, String key) {
    return value;
  }
}
