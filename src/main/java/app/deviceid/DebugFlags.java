/*
 * Keeps a static debug switch and supplies the browser user agent, handing it to the callback on
 * the calling thread before returning.
 */
package app.deviceid;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.function.Consumer;

/** The device-id module's debug switch, and the device's browser user agent. */
public class DebugFlags {
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void loadUserAgent(Context context, Consumer<String> callback) {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // Any failure of the WebView lookup falls back to the system http.agent property,
            // which can be null when unset.
            userAgent = System.getProperty("http.agent");
        }
        callback.accept(userAgent);
    }
}
