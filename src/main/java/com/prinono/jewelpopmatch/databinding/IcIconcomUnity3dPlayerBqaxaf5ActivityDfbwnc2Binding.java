/*
 * Binds a layout whose root is a LinearLayout holding one TextView, exposed as tvTextBfcqjd. Both
 * inflate overloads end in bind, which looks the child up by id and either builds the binding or
 * throws, so every instance holds a non-null root and text view.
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

import text.Strings;

public final class IcIconcomUnity3dPlayerBqaxaf5ActivityDfbwnc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTextBfcqjd;

  private IcIconcomUnity3dPlayerBqaxaf5ActivityDfbwnc2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTextBfcqjd) {
    this.rootView = rootView;
    this.tvTextBfcqjd = tvTextBfcqjd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcIconcomUnity3dPlayerBqaxaf5ActivityDfbwnc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the new view detached, so it gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerBqaxaf5ActivityDfbwnc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply only layout params; the view is
    // added afterwards when asked, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(2131558639, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcIconcomUnity3dPlayerBqaxaf5ActivityDfbwnc2Binding bind(@NonNull View rootView) {
    // a missing child view falls through to the exception naming its resource
    int id;
    missingId: {
      id = 2131363535;
      TextView tvTextBfcqjd = ViewBindings.findChildViewById(rootView, id);
      if (tvTextBfcqjd == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here.
      return new IcIconcomUnity3dPlayerBqaxaf5ActivityDfbwnc2Binding((LinearLayout) rootView,
          tvTextBfcqjd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(Strings.decode("", "").concat(missingId));
  }
}
