/*
 * Inflates the group2 row4 layout and keeps typed references to its LinearLayout root and its
 * single TextView, text_row4. Both inflate overloads delegate to bind, which searches the tree for
 * that id and builds the holder only on success, so every instance carries a non-null text view.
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

public final class IcIconcomUnity3dPlayerGroup2ActivityRow4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textRow4;

  private IcIconcomUnity3dPlayerGroup2ActivityRow4Binding(@NonNull LinearLayout rootView,
      @NonNull TextView textRow4) {
    this.rootView = rootView;
    this.textRow4 = textRow4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup2ActivityRow4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup2ActivityRow4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the returned view is the row's root and parent contributes only
    // layout parameters; a true attachToParent needs a non-null parent for the addView that
    // follows.
    View root = inflater.inflate(R.layout.ic_iconcom_unity3d_player_group2_activity_row4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerGroup2ActivityRow4Binding bind(@NonNull View rootView) {
    int id;
    // Leaves the block when the text view is missing from the layout.
    missingId: {
      id = R.id.text_row4;
      TextView textRow4 = ViewBindings.findChildViewById(rootView, id);
      if (textRow4 == null) {
        break missingId;
      }

      // The cast holds only if the layout's root element is a LinearLayout; otherwise it throws
      // ClassCastException.
      return new IcIconcomUnity3dPlayerGroup2ActivityRow4Binding((LinearLayout) rootView,
          textRow4);
    }
    // Only a null lookup result arrives here; the id is turned into its full resource name and
    // appended to the decoded prefix before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("",
        "").concat(missingId));
  }
}
