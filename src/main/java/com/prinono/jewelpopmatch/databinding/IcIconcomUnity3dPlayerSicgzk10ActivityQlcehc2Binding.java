/*
 * Holds a LinearLayout root and its one TextView, tvText. Both inflate overloads inflate the
 * layout and pass the root to bind, which finds the TextView by id and either returns a binding or
 * throws if the view is absent.
 */
package com.prinono.jewelpopmatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import Keys.Strings;

public final class IcIconcomUnity3dPlayerSicgzk10ActivityQlcehc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private IcIconcomUnity3dPlayerSicgzk10ActivityQlcehc2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcIconcomUnity3dPlayerSicgzk10ActivityQlcehc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerSicgzk10ActivityQlcehc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout parameters.
    // Attaching is done by hand on the next lines, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(2131558677, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerSicgzk10ActivityQlcehc2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView tvText = ViewBindings.findChildViewById(rootView, 2131363591);
      if (tvText != null) {
        // The cast assumes the root, inflated or passed in, is a LinearLayout; any other view type
        // fails here with a ClassCastException.
        return new IcIconcomUnity3dPlayerSicgzk10ActivityQlcehc2Binding((LinearLayout) rootView, tvText);
      }
      id = 2131363591;
    }
    // Reached only when the lookup returned null; the id becomes its resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.getMissingViewMessage("", "").concat(missingId));
  }
}
