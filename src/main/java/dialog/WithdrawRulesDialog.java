/*
 * Builds the rules dialog once, in the constructor. Every show call redisplays that same
 * AlertDialog, which stays tied to the activity passed in.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.frame.coin.R;

/** The withdraw page's note on how withdrawals work. */
public final class WithdrawRulesDialog {
    private final AlertDialog dialog;

    public WithdrawRulesDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.withdraw_rules_title)
                .setMessage(R.string.withdraw_rules)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
