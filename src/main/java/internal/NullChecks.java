/*
 * Static checks that throw on bad input. A null argument gives NullPointerException with the name
 * as its message, while a null value in checkInitialized, or a call to fail, gives
 * IllegalStateException. trace and contains are small string helpers.
 */
package internal;

/** Argument and state checks of the notification code. */
public final class NullChecks {
    private NullChecks() {}

    public static void checkNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException(name);
    }

    public static void checkNotEmpty(Object value, String name) {
        if (value == null) throw new NullPointerException(name);
    }

    public static void checkInitialized(Object value) {
        if (value == null) throw new IllegalStateException();
    }

    public static String trace(String prefix, Object value) {
        return prefix + value;
    }

    public static boolean contains(String text, String part) {
        // A null text throws NullPointerException.
        return text.contains(part);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
