/*
 * Inflates the group2 row5 layout and holds final references to its LinearLayout root and the
 * TextView text_row5. The inflate overloads both end in bind, the one place the child is looked up
 * by id, so an instance is created only when that view exists.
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

import com.prinono.jewelpopmatch.R;

import decoder.StringDecoder;

public final class IcIconcomUnity3dPlayerGroup2ActivityRow5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textRow5;

  private IcIconcomUnity3dPlayerGroup2ActivityRow5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView textRow5) {
    this.rootView = rootView;
    this.textRow5 = textRow5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup2ActivityRow5Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup2ActivityRow5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the row's root as the result, with parent used just for
    // layout parameters; attachToParent true then requires parent to be non-null.
    View root = inflater.inflate(R.layout.ic_iconcom_unity3d_player_group2_activity_row5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup2ActivityRow5Binding bind(@NonNull View rootView) {
    int id;
    // Leaves the block when the text view is missing from the layout.
    missingId: {
      id = R.id.text_row5;
      TextView textRow5 = ViewBindings.findChildViewById(rootView, id);
      if (textRow5 == null) {
        break missingId;
      }

      // Binding assumes a LinearLayout root; a different root type throws ClassCastException at
      // this cast.
      return new IcIconcomUnity3dPlayerGroup2ActivityRow5Binding((LinearLayout) rootView,
          textRow5);
    }
    // Reached only after text_row5 was not found; the resource name for the id still in id is
    // appended to the decoded prefix and thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
