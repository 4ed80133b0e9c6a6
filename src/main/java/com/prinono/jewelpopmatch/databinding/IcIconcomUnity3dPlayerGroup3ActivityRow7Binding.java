/*
 * Inflates the group3 row7 layout and keeps typed references to its LinearLayout root and its one
 * TextView, text_row7. Both inflate overloads call bind last, which looks that view up by id and
 * builds the holder only when it is found, throwing otherwise.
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

public final class IcIconcomUnity3dPlayerGroup3ActivityRow7Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textRow7;

  private IcIconcomUnity3dPlayerGroup3ActivityRow7Binding(@NonNull LinearLayout rootView,
      @NonNull TextView textRow7) {
    this.rootView = rootView;
    this.textRow7 = textRow7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup3ActivityRow7Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup3ActivityRow7Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached here, so the result is the row's root and parent serves only for
    // layout parameters; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.ic_iconcom_unity3d_player_group3_activity_row7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup3ActivityRow7Binding bind(@NonNull View rootView) {
    int id;
    // Leaves the block when the text view is missing from the layout.
    missingId: {
      id = R.id.text_row7;
      TextView textRow7 = ViewBindings.findChildViewById(rootView, id);
      if (textRow7 == null) {
        break missingId;
      }

      // Any root type other than LinearLayout makes this cast throw ClassCastException.
      return new IcIconcomUnity3dPlayerGroup3ActivityRow7Binding((LinearLayout) rootView,
          textRow7);
    }
    // Only reached when text_row7 is absent; the id held in id is converted to its resource name
    // and appended to the decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
