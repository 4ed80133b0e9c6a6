/*
 * Shows an alert whose message is the id CoinFun returns for the given context. A new dialog is
 * built on every show call, and OK only closes it.
 */
package widget;

import android.app.AlertDialog;
import android.content.Context;

import com.frame.coin.R;
import com.frame.coin.outside.CoinFun;

/** Shows the user's device id, which support asks for. */
public class InfoDialog {
    private final Context context;

    public InfoDialog(Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.info_title)
                .setMessage(CoinFun.getInstance().getDeviceId(context))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
