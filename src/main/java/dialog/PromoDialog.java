/*
 * Shows a message dialog with only an OK button, and keeps the static isShowing flag true from
 * show until the dialog is dismissed.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.frame.coin.R;

/** Invites the user to the coin rewards; one at a time. */
public class PromoDialog {
    /**
     * The flag is static, so it tracks the dialog of any instance; callers can read it before
     * making another one.
     */
    public static boolean isShowing;
    private final Activity activity;

    public PromoDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        isShowing = true;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.promo_text)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> isShowing = false)
                .show();
    }
}
