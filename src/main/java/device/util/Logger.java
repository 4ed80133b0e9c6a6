/*
 * Logs under the tag DeviceUtil with the stack trace; String.valueOf turns a null message into the
 * text null.
 */
package device.util;

import android.util.Log;

/** The device utilities' error log. */
public class Logger {
    public static void error(Throwable throwable) {
        Log.e("DeviceUtil", String.valueOf(throwable.getMessage()), throwable);
    }
}
