/*
 * Single-method callback that carries the freeze state as one boolean.
 */
package callback;

public interface FreezeStateListener {
  void onResult(boolean frozen);
}
