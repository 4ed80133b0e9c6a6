/*
 * Builds an upgrade prompt whose button runs the onUpgrade function; force decides whether the
 * user can back out.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.frame.coin.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Asks the user to upgrade the app; a forced upgrade can't be dismissed. */
public class UpgradeDialog {
    private final Activity activity;
    private final String text;
    private final boolean force;
    private final Function0<Unit> onUpgrade;

    public UpgradeDialog(Activity activity, String text, boolean force, Function0<Unit> onUpgrade) {
        this.activity = activity;
        this.text = text;
        this.force = force;
        this.onUpgrade = onUpgrade;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.upgrade_title)
                .setMessage(text)
                .setCancelable(!force)
                .setPositiveButton(R.string.upgrade_button, (d, w) -> onUpgrade.invoke());
        // With force true, the dialog is neither cancelable nor given a cancel button, so the
        // upgrade button is the only way to close it. With force false, back, an outside tap or
        // cancel dismisses it without calling onUpgrade.
        if (!force) builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }
}
