/*
 * A DialogFragment that lists the names of an account field's options and passes the tapped
 * Options object to an OnPick callback. newInstance stores the title, options and callback
 * directly on the fragment. onCreateDialog later builds the name array from that list, so the
 * index the dialog reports maps back to the same option.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.frame.coin.bean.net.AccountEditBean;

import java.util.ArrayList;
import java.util.List;

/** Picks one of an account field's options. */
public final class OptionsDialog extends DialogFragment {
    private String title;
    private List<AccountEditBean.Options> options = new ArrayList<>();
    private OnPick onPick;

    public interface OnPick {
        void onPick(AccountEditBean.Options option);
    }

    public static DialogFragment newInstance(String title, List<AccountEditBean.Options> options, OnPick onPick) {
        OptionsDialog dialog = new OptionsDialog();
        dialog.title = title;
        dialog.options = options;
        dialog.onPick = onPick;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list is read when the dialog is built, so it must be set by then. An empty list
        // gives a dialog with only the title.
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getName();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setItems(names, (d, which) -> {
                    // With a null callback, a tap only closes the dialog.
                    if (onPick != null) {
                        onPick.onPick(options.get(which));
                    }
                })
                .create();
    }
}
