/*
 * Builds a dialog for an OrderBean whose positive button opens OrderDetailActivity with that
 * order.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.frame.coin.R;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.ui.activity.OrderDetailActivity;

/** A gift card has been sent: its code, and a way to the card's details. */
public final class WithdrawDialog {
    private final AlertDialog dialog;

    public WithdrawDialog(Activity activity, OrderBean order) {
        // When the card code is empty, the message is card_validity_format filled with the order's
        // validity text; otherwise the code itself is the whole message.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.title_card_detail)
                .setMessage(order.getCardCode().isEmpty()
                        ? activity.getString(R.string.card_validity_format, order.getCardValidityStr()) : order.getCardCode())
                .setPositiveButton(R.string.view_card, (d, which) -> OrderDetailActivity.start(activity, order))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
