/*
 * Lazily creates one main-looper Handler under a class lock and offers posting helpers.
 * runOnUiThread runs the task inline when already on the main thread; otherwise it queues the
 * task, which then runs after the call returns.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class MainHandler {
  private static Handler handler;

  private MainHandler() {}

  public static synchronized Handler getHandler() {
    if (handler == null) handler = new Handler(Looper.getMainLooper());
    return handler;
  }

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static void post(Runnable r) {
    getHandler().post(r);
  }

  public static void postDelayed(Runnable r, long delayMillis) {
    getHandler().postDelayed(r, delayMillis);
  }

  public static void runOnUiThread(Runnable r) {
    if (isMainThread()) r.run();
    else post(r);
  }
}
