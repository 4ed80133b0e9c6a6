/*
 * decrypt returns value unchanged and never reads key, so callers get their literal back.
 */
package cipher;

/** One of the helpers that hide the code's own strings: it hands back its input as it is. */
public final class StringCipher {
    private StringCipher() {
    }

    public static String decrypt(String value, String key) {
        return value;
    }
}
