/*
 * A one-method result callback; onCallback just forwards to onResult.
 */
package callback;

public interface AdCallbackGeneric<T> {
  void onResult(T result);

  default void onCallback(T result) {
    onResult(result);
  }
}
