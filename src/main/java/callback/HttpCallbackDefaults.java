/*
 * Static no-op bodies that HttpCallback's default methods delegate to. Each receives the callback,
 * the OkHttp Call and the cache flag, and ignores all of them.
 */
package callback;

import okhttp3.Call;

/** The default start, result and end hooks of {@link HttpCallback}: they do nothing. */
public final class HttpCallbackDefaults {
  private HttpCallbackDefaults() {}

  public static void onStart(HttpCallback<?> callback, Call call, boolean cache) {}

  public static void onResult(HttpCallback<?> callback, Call call, Object result, boolean cache) {}

  public static void onEnd(HttpCallback<?> callback, Call call, boolean cache) {}
}
