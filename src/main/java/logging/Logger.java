/*
 * Writes debug-level lines through android.util.Log; logMessage uses the tag "App", and a null
 * message is logged as the text "null".
 */
package logging;

import android.util.Log;

/** The app's log lines. */
public final class Logger {
  private Logger() {}

  public static void log(String tag, String message) {
    Log.d(tag, String.valueOf(message));
  }

  public static void logMessage(String message) {
    log("App", message);
  }
}
