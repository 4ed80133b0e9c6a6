/*
 * Implementers must supply onSuccess and onFailure. The start, result and end hooks default to
 * HttpCallbackDefaults, which does nothing, so only callers that track them need to override.
 */
package callback;

import okhttp3.Call;

/** Answer of an HTTP request: start, result (success or failure), end; delivered on the main thread. */
public interface HttpCallback<T> {
  void onSuccess(T result);

  void onFailure(Exception e);

  default void onStart(Call call, boolean cache) {
    HttpCallbackDefaults.onStart(this, call, cache);
  }

  default void onResult(Call call, Object result, boolean cache) {
    HttpCallbackDefaults.onResult(this, call, result, cache);
  }

  default void onEnd(Call call, boolean cache) {
    HttpCallbackDefaults.onEnd(this, call, cache);
  }
}
