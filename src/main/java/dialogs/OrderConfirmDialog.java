/*
 * Builds a dialog from an OrderBean. The title is the string for the order's state, and the
 * message fills order_dialog_message with the order id, the currency code and the amount plus
 * charge as formatted by CoinFun.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.frame.coin.R;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.outside.CoinFun;

/** Tells the user an order's new status; confirm opens the FAQ. */
public final class OrderConfirmDialog {
    private final AlertDialog dialog;

    public interface Callback {
        void onConfirm();
    }

    public OrderConfirmDialog(Activity activity, OrderBean order, Callback callback) {
        // All order values are read once, here, so later changes to the order don't reach the
        // dialog. The positive button runs callback.onConfirm, and cancel closes the dialog
        // without calling it.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(order.getOrderState().getStrId())
                .setMessage(activity.getString(R.string.order_dialog_message, order.getOrderId(), order.getCurrencyCode(),
                        CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(), false)))
                .setPositiveButton(R.string.faq_title, (d, which) -> callback.onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
