// Stand-in for androidx.viewbinding (not served from a registry here): finds a binding's child view by id.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
  private ViewBindings() {}

  /** Looks for the id under the root's children; null when none of them holds it. */
  public static <T extends View> T findChildViewById(View root, int id) {
    if (root instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) {
        T found = group.getChildAt(i).findViewById(id);
        if (found != null) return found;
      }
    }
    return null;
  }
}
