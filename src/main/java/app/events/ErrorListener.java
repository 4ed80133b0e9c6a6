/*
 * Callback interface that receives an integer error code and a message.
 */
package app.events;

public interface ErrorListener {
    void onError(int code, String message);
}
