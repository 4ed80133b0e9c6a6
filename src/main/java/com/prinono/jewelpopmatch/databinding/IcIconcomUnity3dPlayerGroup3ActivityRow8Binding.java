/*
 * Inflates the group3 row8 layout and holds final references to its LinearLayout root and the
 * TextView text_row8. The two inflate overloads both delegate to bind, which does the single child
 * lookup by id, so every holder created here refers to a view that exists.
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

public final class IcIconcomUnity3dPlayerGroup3ActivityRow8Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textRow8;

  private IcIconcomUnity3dPlayerGroup3ActivityRow8Binding(@NonNull LinearLayout rootView,
      @NonNull TextView textRow8) {
    this.rootView = rootView;
    this.textRow8 = textRow8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup3ActivityRow8Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup3ActivityRow8Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed, inflate returns the row's root rather than parent, using parent only for
    // layout parameters; attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.ic_iconcom_unity3d_player_group3_activity_row8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup3ActivityRow8Binding bind(@NonNull View rootView) {
    int id;
    // Leaves the block when the text view is missing from the layout.
    missingId: {
      id = R.id.text_row8;
      TextView textRow8 = ViewBindings.findChildViewById(rootView, id);
      if (textRow8 == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout, or this cast throws ClassCastException.
      return new IcIconcomUnity3dPlayerGroup3ActivityRow8Binding((LinearLayout) rootView,
          textRow8);
    }
    // Reached only on a null lookup; the full resource name for the id still in id is joined to
    // the decoded prefix and thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
