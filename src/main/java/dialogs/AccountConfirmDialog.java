/*
 * Builds a confirm dialog whose OK writes to LocalJsonStore under the channel key and then calls
 * onConfirm; cancel only closes the dialog.
 */
package dialogs;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.R;
import com.frame.coin.bean.net.AccountEditBean;

import java.util.List;

import app.accountedit.cache.LocalJsonStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Asks before a saved account is edited; yes forgets the channel's saved account and reloads the form. */
public final class AccountConfirmDialog {
    private final AlertDialog dialog;

    public AccountConfirmDialog(AppCompatActivity activity, List<AccountEditBean> fields, String channel, Function0<Unit> onConfirm) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.account_edit_confirm)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The store write comes before onConfirm, so whatever onConfirm does already
                    // sees the channel's newly stored value.
                    LocalJsonStore.instance.storeValue("", channel);
                    onConfirm.invoke();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
