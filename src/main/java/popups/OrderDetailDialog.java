/*
 * Builds an alert for a paid order. The title comes from the order state's string id, and the
 * message formats the order id, the currency code, and the amount with charge through CoinFun.
 * Closing it by OK, back or an outside touch ends in dismiss, so onClose runs on every way out.
 */
package popups;

import android.app.Activity;
import android.app.AlertDialog;

import com.frame.coin.R;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.outside.CoinFun;

/** A withdrawal has been paid; closing it calls back. */
public final class OrderDetailDialog {
    private final AlertDialog dialog;

    public interface Callback {
        void onClose();
    }

    public OrderDetailDialog(Activity activity, OrderBean order, Callback callback) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(order.getOrderState().getStrId())
                .setMessage(activity.getString(R.string.order_dialog_message, order.getOrderId(), order.getCurrencyCode(),
                        CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(), false)))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> callback.onClose())
                .create();
    }

    public void show() {
        dialog.show();
    }
}
