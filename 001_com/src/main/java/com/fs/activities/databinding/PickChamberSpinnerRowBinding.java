/*
 * Binds the pick_chamber_spinner_row layout, a single TextView with no named children, so the
 * binding exposes nothing beyond getRoot.
 */
package com.fs.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fs.activities.R;

public final class PickChamberSpinnerRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PickChamberSpinnerRowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PickChamberSpinnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row comes back unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickChamberSpinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pick_chamber_spinner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickChamberSpinnerRowBinding bind(@NonNull View rootView) {
    // Rejects null up front with a NullPointerException naming rootView, because the cast below
    // would let null through into the root field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PickChamberSpinnerRowBinding((TextView) rootView);
  }
}
