/*
 * Gives typed access to the dialog_bank views. inflate inflates the layout and passes its root to
 * bind, and bind casts the root to LinearLayout. The private constructor looks each child up by id
 * once through OrderDetailBinding.find and keeps it in a public final field. Callers then read the
 * amount, gold and tip texts and reach the buttons without further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.frame.coin.R;
import com.frame.coin.ui.view.StrokeTextView;

/** The views of the coin-bank dialog (layout dialog_bank). */
public final class BankBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final StrokeTextView freezePoolAmountView, storagePoolAmountView, extractLabel;
    public final TextView freezePoolGoldView, storagePoolGoldView, tipView;
    public final View extractButton, dismissView, animatedView;

    private BankBinding(LinearLayout root) {
        rootView = root;
        freezePoolAmountView = OrderDetailBinding.find(root, R.id.freeze_pool_amount_view);
        storagePoolAmountView = OrderDetailBinding.find(root, R.id.storage_pool_amount_view);
        extractLabel = OrderDetailBinding.find(root, R.id.extract_label);
        freezePoolGoldView = OrderDetailBinding.find(root, R.id.freeze_pool_gold_view);
        storagePoolGoldView = OrderDetailBinding.find(root, R.id.storage_pool_gold_view);
        tipView = OrderDetailBinding.find(root, R.id.tip_view);
        extractButton = OrderDetailBinding.find(root, R.id.extract_button);
        dismissView = OrderDetailBinding.find(root, R.id.dismiss_view);
        animatedView = OrderDetailBinding.find(root, R.id.animated_view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BankBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. Attaching is done by
        // addView below, and attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.dialog_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankBinding bind(@NonNull View rootView) {
        // The view must be a LinearLayout, or this cast throws ClassCastException.
        return new BankBinding((LinearLayout) rootView);
    }
}
