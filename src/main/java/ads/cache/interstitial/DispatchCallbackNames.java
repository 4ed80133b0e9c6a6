/*
 * Maps a dispatch callback code from 1 to 5 to a descriptive name; for example, 3 gives
 * "DispatchClosedCallback".
 */
package ads.cache.interstitial;

public final class DispatchCallbackNames {
    public static String callbackName(int i) {
        if (i == 1) {
            return "DispatchFailedToShowCallback";
        }
        if (i == 2) {
            return "DispatchShowCallback";
        }
        if (i == 3) {
            return "DispatchClosedCallback";
        }
        if (i == 4) {
            return "DispatchVirtualCurrencySuccessfulResponseCallback";
        }
        if (i == 5) {
            return "DispatchVirtualCurrencyErrorResponseCallback";
        }
        // Any other code, such as 0, 6 or a negative value, throws a NullPointerException, because
        // throwing null raises one.
        throw null;
    }
}
