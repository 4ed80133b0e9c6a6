/*
 * Gives callers typed references to the views of the edit_account_bank layout, looked up once
 * instead of on every use. Both inflate overloads create the layout and hand its root to bind,
 * which casts it to LinearLayout and passes it to the private constructor. The constructor fills
 * each field through the shared OrderDetailBinding.find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.frame.coin.R;

/** The views of a bank account field (layout edit_account_bank). */
public final class EditAccountBankBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText input;
    public final TextView message, errorText;
    public final ImageView icon, loadingIcon;
    public final View actionButton, helpLink, loadingView, container;

    /**
     * Every lookup runs here, eagerly. If the layout lacks any of these ids, find throws and no
     * binding is made, so a caller never gets a binding with a null field.
     */
    private EditAccountBankBinding(LinearLayout root) {
        rootView = root;
        input = OrderDetailBinding.find(root, R.id.input);
        message = OrderDetailBinding.find(root, R.id.message);
        errorText = OrderDetailBinding.find(root, R.id.error_text);
        icon = OrderDetailBinding.find(root, R.id.icon);
        loadingIcon = OrderDetailBinding.find(root, R.id.loading_icon);
        actionButton = OrderDetailBinding.find(root, R.id.action_button);
        helpLink = OrderDetailBinding.find(root, R.id.help_link);
        loadingView = OrderDetailBinding.find(root, R.id.loading_view);
        container = OrderDetailBinding.find(root, R.id.container);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditAccountBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because it would then return the parent instead
        // of the new root. The parent is still passed so the root gets layout parameters that suit
        // it.
        View root = inflater.inflate(R.layout.edit_account_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditAccountBankBinding bind(@NonNull View rootView) {
        return new EditAccountBankBinding((LinearLayout) rootView);
    }
}
