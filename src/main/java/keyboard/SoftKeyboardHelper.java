/*
 * Registers a KeyboardUtils soft input listener on an activity and turns each height report into a
 * shown or a hidden call.
 */
package keyboard;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

/** Tells a listener when the soft keyboard of an activity opens or closes. */
public final class SoftKeyboardHelper {
    private SoftKeyboardHelper() {
    }

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void register(Activity activity, KeyboardListener listener) {
        KeyboardUtils.registerSoftInputChangedListener(activity, height -> {
            // A positive height counts as shown, for example 620 calls onKeyboardShown(620). Zero
            // or less calls onKeyboardHidden with that value.
            if (height > 0) {
                listener.onKeyboardShown(height);
            } else {
                listener.onKeyboardHidden(height);
            }
        });
    }
}
