/*
 * Appends a millisecond timestamp and a hex SHA-256 signature to an upload URL. The signature
 * covers the URL, the timestamp, the package name and the app key.
 */
package app.events;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import device.util.DigestUtils;

/** Adds the time and a signature (SHA-256 of the URL, the time, the app and its key) to an upload URL. */
public class RequestSigner {
    public static String sign(Context context, String url) {
        String time = String.valueOf(System.currentTimeMillis());
        String packageName = context != null ? context.getPackageName() : "";
        String signature = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String text = url + time + packageName + EventManager.config.appKey;
            signature = DigestUtils.toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If hashing fails, the sign parameter is empty. The separator is & when the URL already
        // has a query, so /up?x=1 becomes /up?x=1&time=…&sign=….
        return url + (url.contains("?") ? "&" : "?") + "time=" + time + "&sign=" + signature;
    }
}
