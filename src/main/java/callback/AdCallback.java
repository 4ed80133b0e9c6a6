/*
 * Four hooks through which a full-screen ad reports back to the caller that asked for it.
 */
package callback;

/** Outcome of one full-screen ad shown for a caller. */
public interface AdCallback {
    void onSuccess();

    void onFail();

    void onReward();

    void onClose();
}
