/*
 * Callback base class whose onResult does nothing until overridden.
 */
package app.sdk.listener;

/** A request from the server to show an ad; told whether it was shown. */
public class AdRequest {
    public void onResult(boolean shown) {
    }
}
