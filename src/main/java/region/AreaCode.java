/*
 * Wraps a picked area code as an immutable string; requestAccess only hides the soft keyboard and
 * ignores its permission argument.
 */
package region;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;

import picker.Permission;

/** An area code picked for an account field. */
public final class AreaCode {
    public final String value;

    public AreaCode(String value) {
        this.value = value;
    }

    /** Readies the screen for a picker: the soft keyboard goes away. */
    public static void requestAccess(AppCompatActivity activity, Permission permission) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
