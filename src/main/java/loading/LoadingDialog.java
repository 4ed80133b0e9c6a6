/*
 * Keeps at most one loading Dialog in a static field. show first dismisses any current dialog,
 * then builds a centered ProgressBar, plus a TextView when the message is not empty. It uses the
 * given activity, or the top activity when the context is not one.
 */
package loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import options.LoadingOptions;

/** The app's one loading dialog: a spinner (and a message) over the current activity. */
public final class LoadingDialog {
  private static Dialog dialog;

  private LoadingDialog() {}

  public static void show(Context context) {
    show(context, null, new LoadingOptions.Builder().build());
  }

  public static void show(Context context, LoadingOptions options) {
    show(context, null, options);
  }

  public static void show(Context context, String message, LoadingOptions options) {
    Activity activity = context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
    // Nothing is shown when that activity is not alive, and the old dialog, if any, stays as it
    // was because this return comes before dismiss.
    if (!ActivityUtils.isActivityAlive(activity)) return;
    dismiss();
    LinearLayout content = new LinearLayout(activity);
    content.setGravity(Gravity.CENTER);
    content.addView(new ProgressBar(activity));
    if (message != null && !message.isEmpty()) {
      TextView text = new TextView(activity);
      text.setText(message);
      content.addView(text);
    }
    dialog = new Dialog(activity);
    dialog.setContentView(content);
    // A null options object makes the dialog non-cancelable, the same as options whose
    // isCancelable is false.
    dialog.setCancelable(options != null && options.isCancelable());
    dialog.show();
  }

  public static boolean isShowing() {
    return dialog != null && dialog.isShowing();
  }

  public static void dismiss() {
    if (dialog != null) {
      try {
        dialog.dismiss();
      } catch (RuntimeException ignored) {
        // the activity under it is gone
      }
      // The field is cleared even when dismiss throws, so isShowing turns false and the next show
      // starts fresh.
      dialog = null;
    }
  }
}
