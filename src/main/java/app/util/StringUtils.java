/*
 * Null-tolerant emptiness checks, plus a resource-string lookup through the application context.
 */
package app.util;

import com.blankj.utilcode.util.Utils;

/** The project's string checks; the other StringUtils names point here. */
public final class StringUtils {
  private StringUtils() {}

  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }

  public static boolean isBlank(CharSequence s) {
    // Unlike isEmpty, a string of only spaces or control characters counts here: "  " is blank but
    // not empty.
    return s == null || s.toString().trim().isEmpty();
  }

  public static String getString(int resId) {
    return Utils.getApp().getString(resId);
  }
}
