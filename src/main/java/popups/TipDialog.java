/*
 * Builds a message-only alert with an OK button in the constructor. It appears only when show is
 * called, and closing it runs no callback.
 */
package popups;

import android.app.Activity;
import android.app.AlertDialog;

import com.frame.coin.R;

/** A one-time tip after the first paid withdrawal. */
public final class TipDialog {
    private final AlertDialog dialog;

    public TipDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.order_tip_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
