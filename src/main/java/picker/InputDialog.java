/*
 * Shows a dialog with a phone-keyboard text field. On OK, the trimmed text is wrapped in an
 * AreaCode and handed to the listener set through newInstance. Blank input or a missing listener
 * means nothing is reported, and Cancel closes without a report.
 */
package picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.frame.coin.R;

import region.AreaCode;

/** Asks for an account field's area code. */
public final class InputDialog extends DialogFragment {
    /**
     * Set only through newInstance; while it is null, OK reports nothing.
     */
    private OnPick onPick;

    public interface OnPick {
        void onPick(AreaCode areaCode);
    }

    public static DialogFragment newInstance(OnPick onPick) {
        InputDialog dialog = new InputDialog();
        dialog.onPick = onPick;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.area_code_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    String code = input.getText().toString().trim();
                    // For example, "  12 " reports "12", while "   " trims to nothing and reports
                    // nothing.
                    if (onPick != null && !code.isEmpty()) {
                        onPick.onPick(new AreaCode(code));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
