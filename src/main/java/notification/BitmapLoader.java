/*
 * Starts a new thread for each load, so loads run side by side. Any failure, including a bad URL
 * or undecodable data, yields a null bitmap, and the callback always runs once on the main thread.
 */
package notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import app.media.MainHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Loads a picture from a URL off the main thread; hands the bitmap (or null) back on the main thread. */
final class BitmapLoader {
    private BitmapLoader() {}

    static void load(String url, Function1<Bitmap, Unit> callback) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // no picture: the notification goes out without it
            }
            // Copied to a final local so that the posted lambda can capture it.
            Bitmap result = bitmap;
            MainHandler.post(() -> callback.invoke(result));
        }).start();
    }
}
