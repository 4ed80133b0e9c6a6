/*
 * Gives callers typed references to the views of the edit_account layout, including its
 * AccountInput field, so code can read and change them without doing its own lookups. Inflating
 * and binding an existing view both end in the private constructor, where OrderDetailBinding.find
 * resolves every id at once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.frame.coin.R;
import com.frame.coin.ui.view.AccountInput;

/** The views of an account field (layout edit_account). */
public final class EditAccountBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AccountInput input;
    public final TextView areaCodeText, messageText, errorText;
    public final ImageView iconView;
    public final View actionButton, arrowIcon, areaCodeLayout, helpView, optionView, overlay;

    /**
     * Each field's declared type is the cast target of find's result. A view of a different class
     * than declared throws ClassCastException here, for example an input that is not an
     * AccountInput.
     */
    private EditAccountBinding(LinearLayout root) {
        rootView = root;
        input = OrderDetailBinding.find(root, R.id.input);
        areaCodeText = OrderDetailBinding.find(root, R.id.area_code_text);
        messageText = OrderDetailBinding.find(root, R.id.message_text);
        errorText = OrderDetailBinding.find(root, R.id.error_text);
        iconView = OrderDetailBinding.find(root, R.id.icon_view);
        actionButton = OrderDetailBinding.find(root, R.id.action_button);
        arrowIcon = OrderDetailBinding.find(root, R.id.arrow_icon);
        areaCodeLayout = OrderDetailBinding.find(root, R.id.area_code_layout);
        helpView = OrderDetailBinding.find(root, R.id.help_view);
        optionView = OrderDetailBinding.find(root, R.id.option_view);
        overlay = OrderDetailBinding.find(root, R.id.overlay);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left false here and done by hand below, so the binding wraps the inflated
        // root and not the parent the inflater would return.
        View root = inflater.inflate(R.layout.edit_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditAccountBinding bind(@NonNull View rootView) {
        // The layout's root must be a LinearLayout; any other root view throws ClassCastException.
        return new EditAccountBinding((LinearLayout) rootView);
    }
}
