/*
 * Builds a reward alert that back and outside touches cannot close, so the claim button is the
 * only way out, and onClose runs when it is pressed.
 */
package reward;

import android.app.Activity;
import android.app.AlertDialog;

import com.frame.coin.R;

/** Shows a reward ("+amount"); its button closes it and runs onClose. */
public final class RewardDialog {
    private final AlertDialog dialog;

    public RewardDialog(Activity activity, String amountText, Runnable onClose) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.reward_title)
                .setMessage("+" + amountText)
                .setCancelable(false)
                .setPositiveButton(R.string.reward_claim, (d, which) -> onClose.run())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
